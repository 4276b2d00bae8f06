/*
 * Shows a list of ItemInfo rows. setItems replaces the data and refreshes the list. getView reuses
 * recycled rows through an AppCenterHolder kept as the row's tag.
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
import com.zalrinex.android.vcard.model.ItemInfo;

import java.util.ArrayList;

/**
 * App center list: icon, name and description of each app, with its download or install state
 * icon (the drawable id each ItemInfo carries as its position).
 */
public class AppCenterAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();

    public AppCenterAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is cleared first, so null empties the adapter. The elements are copied into the
     * adapter's own list, so later adds or removes on the caller's list don't show until the next
     * call.
     */
    public void setItems(ArrayList<ItemInfo> items) {
        this.items.clear();
        if (ValueUtils.isNotNull(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when setItems reorders the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppCenterHolder holder;
        if (ValueUtils.isNull(convertView)) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; the ListView adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lsv_act_app_center, parent, false);
            holder = new AppCenterHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.image);
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            holder.stateView = (ImageView) convertView.findViewById(R.id.badge);
            convertView.setTag(holder);
        } else {
            holder = (AppCenterHolder) convertView.getTag();
        }

        // All four views are set on every bind, so a recycled row never keeps the previous app's
        // icon, text or state.
        ItemInfo item = items.get(position);
        holder.iconView.setImageDrawable(item.getIcon());
        holder.nameView.setText(item.getName());
        holder.descriptionView.setText(item.getDescription());
        holder.stateView.setImageResource(item.getPosition());

        return convertView;
    }
}
