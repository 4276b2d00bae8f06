/*
 * Lists strings with a check image on every row, the selected row getting a different image.
 * setSelectedIndex moves the selection and redraws. isEnabled refuses positions listed in
 * disabledPositions and otherwise defers to BaseAdapter.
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

public class SingleChoiceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Index 0 is selected at the start; an index outside the list marks no row.
     */
    private int selectedIndex = 0;
    private ArrayList<String> items = new ArrayList();
    private ArrayList<Integer> disabledPositions = null;

    public SingleChoiceAdapter(Context context) {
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
        SingleChoiceHolder holder;
        if (ValueUtils.isNull(convertView)) {
            holder = new SingleChoiceHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.single_choice_list_item, (ViewGroup)null);
            holder.label = (TextView)convertView.findViewById(R.id.single_choice_text);
            holder.checkIcon = (ImageView)convertView.findViewById(R.id.single_choice_check);
            convertView.setTag(holder);
        } else {
            holder = (SingleChoiceHolder)convertView.getTag();
        }

        // Made visible on each bind, whatever the layout's default visibility is.
        holder.checkIcon.setVisibility(View.VISIBLE);
        // Both branches set an image, so a recycled row never keeps a stale check.
        if (position == this.selectedIndex) {
            holder.checkIcon.setImageResource(R.drawable.check_img_a);
        } else {
            holder.checkIcon.setImageResource(R.drawable.check_img_b);
        }

        holder.label.setText(this.getItemAt(position));
        return convertView;
    }

    public boolean isEnabled(int position) {
        return ValueUtils.isNotNull(this.disabledPositions) && this.disabledPositions.contains(Integer.valueOf(position)) ? false : super.isEnabled(position);
    }
}
