/*
 * Shows filter items as single text rows, using each item's text as the label and its status code
 * as the row id. The adapter owns the list: setItems copies into it and removeItem deletes from
 * it, and each call is followed by a redraw.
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
import com.zalrinex.android.vcard.model.FilterItem;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<FilterItem> items;

    public SimpleListAdapter(Context context) {
        this.items = new ArrayList();
        this.context = context;
    }

    public FilterItem getItemAt(int position) {
        return this.items.get(position);
    }

    /**
     * Removes the first equal item, if there is one; the redraw happens even when nothing was
     * removed.
     */
    public void removeItem(FilterItem item) {
        this.items.remove(item);
        this.notifyDataSetChanged();
    }

    /**
     * Returns false for null or empty input; the previous items are cleared in every case.
     */
    public boolean setItems(ArrayList<FilterItem> items) {
        this.items.clear();
        boolean result = false;
        if (ValueUtils.isNotNull(items)) {
            result = this.items.addAll(items);
        }
        this.notifyDataSetChanged();

        return result;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    /**
     * Items with the same status code share an id, and a null entry gives 0.
     */
    public long getItemId(int position) {
        FilterItem item = this.getItemAt(position);
        return ValueUtils.isNotNull(item) ? (long)item.getStatusCode() : 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleListHolder holder;
        // A row is inflated only when no recycled view is offered; afterwards the holder saved as
        // the tag supplies the label.
        if (ValueUtils.isNull(convertView)) {
            holder = new SimpleListHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.contact_search_selected_item, (ViewGroup)null);
            holder.label = (TextView)convertView.findViewById(R.id.selected_name);
            convertView.setTag(holder);
        } else {
            holder = (SimpleListHolder)convertView.getTag();
        }

        holder.label.setText(this.getItemAt(position).getText());
        return convertView;
    }

}
