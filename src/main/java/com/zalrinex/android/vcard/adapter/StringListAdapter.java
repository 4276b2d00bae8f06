/*
 * Shows strings as single text rows, with optional disabled positions that get the
 * app_antivitory_blue color and are refused by isEnabled. setItems and setItemsFromArray fill the
 * adapter-owned list, and removeItemAt deletes by position. Row views are reused through a
 * StringListHolder tag.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<String> items;

    /**
     * Null until setDisabledPositions is first called. While null, text color is left as the
     * layout sets it and every row defers to BaseAdapter.
     */
    private ArrayList<Integer> disabledPositions;

    public StringListAdapter(Context context) {
        this.items = new ArrayList();
        this.context = context;
    }

    public String getItemAt(int position) {
        return this.items.get(position);
    }

    public void setItems(ArrayList<String> items) {
        this.items.clear();
        if (ValueUtils.isNotNull(items)) {
            this.items.addAll(items);
        }

        this.notifyDataSetChanged();
    }

    /**
     * A null array is ignored and leaves the current items, while setItems(null) clears them; an
     * empty array also clears.
     */
    public void setItemsFromArray(String[] values) {
        if (ValueUtils.isNotNull(values)) {
            ArrayList<String> items = new ArrayList();
            for (String value : values) {
                items.add(value);
            }

            this.setItems(items);
        }

    }

    /**
     * Later rows shift down by one, while disabledPositions keeps the same numbers: after removing
     * row 1, a disabled 3 now refers to what was row 4.
     */
    public void removeItemAt(int position) {
        this.items.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * Copies the positions, and null clears them. No redraw is requested, so colors change on the
     * next bind.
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
        StringListHolder holder;
        if (ValueUtils.isNull(convertView)) {
            holder = new StringListHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.contact_search_selected_item, (ViewGroup)null);
            holder.label = (TextView)convertView.findViewById(R.id.selected_name);
            convertView.setTag(holder);
        } else {
            holder = (StringListHolder)convertView.getTag();
        }

        // Once the list exists, every bind sets one of the two colors, so recycled rows are
        // recolored.
        if (ValueUtils.isNotNull(this.disabledPositions)) {
            if (this.disabledPositions.contains(position)) {
                holder.label.setTextColor(this.context.getResources().getColor(R.color.app_antivitory_blue));
            } else {
                holder.label.setTextColor(this.context.getResources().getColor(R.color.app_antivitory_black));
            }
        }

        holder.label.setText(this.getItemAt(position));
        return convertView;
    }

    /**
     * Example: with disabled positions [0], row 0 cannot be clicked and the other rows use
     * BaseAdapter's default.
     */
    public boolean isEnabled(int position) {
        return ValueUtils.isNotNull(this.disabledPositions) && this.disabledPositions.contains(Integer.valueOf(position)) ? false : super.isEnabled(position);
    }
}
