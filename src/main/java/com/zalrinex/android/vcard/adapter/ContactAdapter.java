/*
 * Backs a list of action items, each drawn as a label with an optional left icon and a check icon.
 * setItems replaces the list. setSelectedIndex marks one row with a different check image, and the
 * check icons appear only after setCheckable(true). setHighlightedIndices names rows that get the
 * app_antivitory_blue color and the item's selected icon, and isEnabled refuses those rows. Rows
 * are inflated once and then reused through a ContactHolder stored as the view tag.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.ActionItem;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {

    private Context context;
    /**
     * -1 matches no position, so no row shows as selected until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    private ArrayList<ActionItem> items = new ArrayList();
    private boolean checkable = false;
    /**
     * While null, getView leaves text color alone and isEnabled falls through to BaseAdapter for
     * every row.
     */
    private ArrayList<Integer> highlightedIndices = null;

    public ContactAdapter(Context context) {
        this.context = context;
    }

    public ActionItem getItemAt(int position) {
        return this.items.get(position);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Returns false for null or empty input, because addAll reports no change. The old items are
     * cleared and the list is redrawn in every case.
     */
    public boolean setItems(ArrayList<ActionItem> items) {
        this.items.clear();
        boolean result = false;
        if (ValueUtils.isNotNull(items)) {
            result = this.items.addAll(items);
        }
        this.notifyDataSetChanged();

        return result;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    public void setHighlightedIndices(ArrayList<Integer> highlightedIndices) {
        // Kept by reference, not copied, and no redraw is requested, so the change shows on the
        // next getView call.
        this.highlightedIndices = highlightedIndices;
    }

    public int getCount() {
        int count = this.items.size();
        return count;
    }

    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ContactHolder holder;
        // A row is inflated only when no recycled view is offered; the holder saved as the tag
        // spares later view lookups.
        if (ValueUtils.isNull(convertView)) {
            holder = new ContactHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.contact_action_list_item, (ViewGroup)null);
            holder.label = (TextView)convertView.findViewById(R.id.lable_text);
            holder.icon = (ImageView)convertView.findViewById(R.id.lable_checked);
            convertView.setTag(holder);
        } else {
            holder = (ContactHolder)convertView.getTag();
        }

        ActionItem item = this.getItemAt(position);
        holder.label.setText(item.getLabel());
        // GONE rather than INVISIBLE, so the hidden check icon takes no space in the row.
        if (this.checkable) {
            holder.icon.setVisibility(View.VISIBLE);
            if (this.selectedIndex == position) {
                holder.icon.setImageResource(R.drawable.select_check_a);
            } else {
                holder.icon.setImageResource(R.drawable.select_check_b);
            }
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        Drawable itemIcon = item.getIcon();
        // Colors are set only when a highlight list exists. Highlighted rows switch to
        // getSelectedIcon, and a null selected icon clears the icon below.
        if (ValueUtils.isNotNull(this.highlightedIndices)) {
            if (this.highlightedIndices.contains(position)) {
                itemIcon = item.getSelectedIcon();
                holder.label.setTextColor(this.context.getResources().getColor(R.color.app_antivitory_blue));
            } else {
                holder.label.setTextColor(this.context.getResources().getColor(R.color.app_antivitory_black));
            }
        }

        // Passing four nulls clears any icon left on a recycled row. Otherwise the icon goes on
        // the left with 8 dp of padding.
        if (ValueUtils.isNull(itemIcon)) {
            holder.label.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
        } else {
            holder.label.setCompoundDrawablesWithIntrinsicBounds(itemIcon, (Drawable)null, (Drawable)null, (Drawable)null);
            holder.label.setCompoundDrawablePadding(AppUtils.dpToPx(8));
        }

        return convertView;
    }

    /**
     * Example: with highlightedIndices [2], position 2 returns false and every other position
     * defers to BaseAdapter.
     */
    public boolean isEnabled(int position) {
        return ValueUtils.isNotNull(this.highlightedIndices) && this.highlightedIndices.contains(Integer.valueOf(position)) ? false : super.isEnabled(position);
    }
}
