/*
 * Backs a list for managing contact groups: reordering, renaming, adding and removing FilterItem
 * entries. Reorder, rename and add first go through the CardCache singleton and change the local
 * list only when that succeeds, while removeItem edits the local list alone. Each change sets a
 * dirty flag that callers read through isDirty, and reorder and rename show a toast for success or
 * failure.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.FilterItem;

import java.util.ArrayList;

/**
 * 分组管理适配器
 */
public class GroupManageAdapter extends BaseAdapter {

    private ArrayList<FilterItem> items = new ArrayList<FilterItem>();
    private ArrayList<FilterItem> selectedItems = new ArrayList<FilterItem>();
    private Context context;
    GroupPositionCallback listener;
    // 是否已修改
    private boolean dirty = false;
    private static final String TAG = GroupManageAdapter.class.getSimpleName();

    public GroupManageAdapter(Context context) {
        super();
        this.context = context;
    }

    public FilterItem getItem3(int position) {
        FilterItem item = items.get(position);
        // Entries that ValueUtils.isNotEmpty rejects come back as null.
        return ValueUtils.isNotEmpty(item) ? item : null;
    }

    /**
     * 交换两项位置
     */
    public void swapItems(int fromPosition, int toPosition) {
        FilterItem fromItem = getItem3(fromPosition);
        FilterItem toItem = getItem3(toPosition);
        int textId;
        // 更新分组优先级
        boolean success = CardCache.getInstance().swapGroupOrder(fromItem, toItem);
        if (success) {
            dirty = true;
            textId = R.string.operate_change_group_line_success;
            // Removing then inserting moves the item rather than swapping two, e.g. moving 1 to 3
            // in [A,B,C,D] gives [A,C,D,B].
            items.remove(fromPosition);
            items.add(toPosition, fromItem);
            notifyDataSetChanged();
        } else {
            textId = R.string.operate_change_group_line_failed;
        }
        AppUtils.showShortResToast(textId);
    }

    /**
     * 重命名分组
     * @param position
     * @param newName
     */
    public void renameGroup(int position, String newName) {
        FilterItem item = getItem3(position);
        int bodyText;
        try {
            boolean success = CardCache.getInstance().renameGroup(item, newName);
            if (success) {
                dirty = true;
                bodyText = R.string.operate_change_group_name_success;
                // 修改名称
                item.setText(newName);
                items.set(position, item);
                notifyDataSetChanged();
            } else {
                bodyText = R.string.operate_change_group_name_failed;
            }
            AppUtils.showShortResToast(bodyText);
        } catch (Exception e) {
            Log.e(TAG, "更改分组名称异常", e);
        }
    }

    /**
     * 设置监听器
     */
    public void setListener(GroupPositionCallback listener) {
        this.listener = listener;
    }

    /**
     * 移除项目
     */
    public void removeItem(FilterItem selectedItem) {
        // Only the local list changes here; nothing goes through CardCache.
        items.remove(selectedItem);
        dirty = true;
        notifyDataSetChanged();
    }

    public void addGroup(String newName) {
        // A null result from the cache means no group was created, and the list and dirty flag
        // stay as they were.
        FilterItem item = CardCache.getInstance().createGroup(newName, 0);
        if (ValueUtils.isNotNull(item)) {
            dirty = true;
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void setItems(ArrayList<FilterItem> filters) {
        // 清除所有项目
        items.clear();
        if (ValueUtils.isNotNull(filters)) {
            items.addAll(filters);
        }
        // 通知刷新
        notifyDataSetChanged();
    }

    /**
     * 获取是否已修改
     * @return
     */
    public boolean isDirty() {
        return dirty;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItem3(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_group_manage, null);
            holder = new SectionViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow);
            holder.title = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        FilterItem item = getItem3(position);
        holder.title.setText(item.getText());
        Bitmap bitmap = ImageLoader.getBitmap(context, item.getValue());
        // A selected item drops the loaded bitmap for a fixed resource and shows the arrow.
        if (item.isSelected()) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.department_bottom_bg);
        } else {
            holder.arrowIcon.setVisibility(View.GONE);
        }
        // The tag and click listener are reset on each bind because recycled rows move between
        // positions.
        holder.icon.setTag(position);
        holder.icon.setImageBitmap(bitmap);
        holder.icon.setOnClickListener(new GroupIconClickListener(this, item, position));
        return convertView;
    }

}
