/*
 * Shows groups with checkboxes, keeping the selection both as checkedMap, keyed by position, and
 * as selectedItems, holding the items. setItemChecked keeps the two in step. GroupCheckListener
 * handles clicks and treats row 0 as check-all, while setAllChecked refreshes the list itself.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.FilterItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分组选择适配器
 */
public class GroupSelectAdapter extends BaseAdapter {

    private ArrayList<FilterItem> items = new ArrayList<FilterItem>();
    private ArrayList<FilterItem> selectedItems = new ArrayList<FilterItem>();
    /**
     * Package-visible so GroupCheckListener can read it; only true is stored.
     */
    HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
    /**
     * Written by GroupCheckListener to hold the state chosen by the latest click.
     */
    boolean selectAll = false;

    private Context context;

    public GroupSelectAdapter(Context context) {
        super();
        this.context = context;
    }

    public FilterItem getItem2(int position) {
        return items.get(position);
    }

    /**
     * 获取已选项目
     * @return
     */
    public ArrayList<FilterItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * 设置项目选中与否
     */
    public void setItemChecked(int position, boolean checked) {
        FilterItem item = getItem2(position);
        // Unchecking a position that is not checked changes nothing, and checking one twice adds
        // its item once. No refresh happens here, so callers must call notifyDataSetChanged.
        if (checkedMap.containsKey(position) && !checked) {
            checkedMap.remove(position);
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            }
        } else if (checked) {
            checkedMap.put(position, true);
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        }
    }

    /**
     * 设置全部选择与否
     * @param checked
     */
    public void setAllChecked(boolean checked) {
        int count = getCount();
        // Unchecking clears everything at once; checking goes through setItemChecked for each row,
        // so selectedItems gains every item once.
        if (!checked) {
            checkedMap.clear();
            selectedItems.clear();
        } else {
            for (int i = 0; i < count; i++) {
                setItemChecked(i, true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置项目
     */
    public boolean setItems(ArrayList<FilterItem> newItems) {
        // 清除所有项目
        items.clear();
        // False when newItems is null; the selection stores are left as they were.
        boolean result = ValueUtils.isNotNull(newItems) ? items.addAll(newItems) : false;
        // 通知刷新
        notifyDataSetChanged();
        return result;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItem2(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupSelectViewHolder holder;
        if (ValueUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_group_select, null);
            holder = new GroupSelectViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.group_title);
            holder.countView = (TextView) convertView.findViewById(R.id.group_count);
            holder.subView = (TextView) convertView.findViewById(R.id.group_sub);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (GroupSelectViewHolder) convertView.getTag();
        }
        FilterItem item = getItem2(position);
        holder.titleView.setText(item.getText());
        // The priority is shown in parentheses, e.g. 12 gives " (12)".
        holder.countView.setText(" (" + String.valueOf(item.getPriority()) + ")");
        // Rebound on each call because recycled rows move between positions.
        holder.checkBox.setOnClickListener(new GroupCheckListener(this, position));
        if (checkedMap.containsKey(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }
}
