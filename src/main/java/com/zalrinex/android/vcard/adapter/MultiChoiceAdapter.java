/*
 * Lists plain strings with a check image on every row, one image for the selected row and another
 * for the rest, and lets a set of positions be disabled. Disabled positions get the
 * app_antivitory_blue color and are refused by isEnabled. Other rows get the content color once a
 * disabled list has been set.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

import java.util.ArrayList;

public class MultiChoiceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts at 0, so the first row shows as selected until setSelectedIndex changes it. An index
     * outside 0..count-1 marks no row.
     */
    private int selectedIndex = 0;
    private ArrayList<String> items = new ArrayList();
    private ArrayList<Integer> disabledPositions = null;

    public MultiChoiceAdapter(Context context) {
        this.context = context;
    }

    public String getItemAt(int position) {
        return this.items.get(position);
    }

    /**
     * Returns false for null or empty input; the old strings are cleared and the list is redrawn
     * in every case.
     */
    public boolean setItems(ArrayList<String> items) {
        this.items.clear();
        boolean result = ValueUtils.isNotNull(items) ? this.items.addAll(items) : false;
        this.notifyDataSetChanged();
        return result;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    /**
     * Copies into an adapter-owned list, so later edits to the caller's list have no effect, and
     * null just clears it. No redraw is requested.
     */
    public void setDisabledPositions(ArrayList<Integer> disabledPositions) {
        if (ValueUtils.isNotNull(this.disabledPositions)) {
            this.disabledPositions.clear();
        } else {
            this.disabledPositions = new ArrayList();
        }

        if (ValueUtils.isNotNull(disabledPositions)) {
            this.disabledPositions.addAll(disabledPositions);
        }

    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MultiChoiceHolder holder;
        if (ValueUtils.isNull(convertView)) {
            holder = new MultiChoiceHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.contact_action_list_item, (ViewGroup)null);
            holder.label = (TextView)convertView.findViewById(R.id.lable_text);
            holder.checkIcon = (ImageView)convertView.findViewById(R.id.lable_checked);
            convertView.setTag(holder);
        } else {
            holder = (MultiChoiceHolder)convertView.getTag();
        }

        holder.label.setText(this.getItemAt(position));
        // An image is set in both branches, so a recycled row never keeps a stale check.
        if (this.selectedIndex == position) {
            holder.checkIcon.setImageResource(R.drawable.select_check_a);
        } else {
            holder.checkIcon.setImageResource(R.drawable.select_check_b);
        }

        // Colors apply only after setDisabledPositions has been called once, even with null,
        // because that call creates the list.
        if (ValueUtils.isNotNull(this.disabledPositions)) {
            if (this.disabledPositions.contains(position)) {
                holder.label.setTextColor(this.context.getResources().getColor(R.color.app_antivitory_blue));
            } else {
                holder.label.setTextColor(this.context.getResources().getColor(R.color.app_content_color));
            }
        }

        return convertView;
    }

    /**
     * Example: with disabled positions [1, 3], rows 1 and 3 return false and row 0 defers to
     * BaseAdapter.
     */
    public boolean isEnabled(int position) {
        return ValueUtils.isNotNull(this.disabledPositions) && this.disabledPositions.contains(Integer.valueOf(position)) ? false : super.isEnabled(position);
    }
}
