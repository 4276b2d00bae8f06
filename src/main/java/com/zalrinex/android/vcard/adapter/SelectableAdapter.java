/*
 * Shows group members sorted with SortComparator, each with a checkbox and a letter header derived
 * from the display name. Tick state is kept per position in checkStates and, in parallel, as
 * member objects in selectedItems; setChecked updates both, and the click listener then reports
 * the size of selectedItems to selectionListener. deleteSelected removes the ticked members from
 * the list at once and hands removal from the group to RemoveItemsTask, which reads selectedItems
 * in the background.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.helper.IndexListener;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model2.GroupMember;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 可勾选的成员列表适配器，按首字母显示索引
 */
public class SelectableAdapter extends BaseAdapter {

    private ArrayList<GroupMember> items = new ArrayList<GroupMember>();
    private Context context;
    private boolean selectable = true;
    /**
     * Package-visible so SelectableClickListener can call it directly. It has to be set before any
     * checkbox is clicked.
     */
    IndexListener selectionListener;

    /**
     * Tick state by position; positions that were never set read as false.
     */
    SparseBooleanArray checkStates = new SparseBooleanArray();

    /**
     * Read directly by RemoveItemsTask and SelectableClickListener.
     */
    ArrayList<GroupMember> selectedItems = new ArrayList<GroupMember>();

    public SelectableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Indexes items directly, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public GroupMember getEntry(int position) {
        return items.get(position);
    }

    /**
     * Converts each selected member with toContactEntry, keeping selection order. Because
     * selectedItems is initialised and never reassigned, the result is a list, and it is empty
     * when nothing is ticked.
     */
    public ArrayList<com.zalrinex.android.vcard.model.request.GroupMember> getSelectedIds() {
        ArrayList<com.zalrinex.android.vcard.model.request.GroupMember> members = null;

        if (ValueUtils.isNotNull(selectedItems)) {
            int size = selectedItems.size();
            members = new ArrayList<com.zalrinex.android.vcard.model.request.GroupMember>();
            for (int i = 0; i < size; i++) {
                GroupMember item = selectedItems.get(i);
                members.add(item.toContactEntry());
            }
        }

        return members;
    }

    /**
     * 更新已选中项集合
     * 
     * @param position
     * @param isChecked
     */
    public void updateSelection(int position, boolean isChecked) {
        // Checking adds the member once (by equals); unchecking removes it. checkStates is left to
        // setChecked.
        GroupMember item = getEntry(position);

        if (isChecked) {
            // 选中
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        } else {
            // 取消选中
            selectedItems.remove(item);
        }
    }

    /**
     * 删除已勾选的成员
     */
    public void deleteSelected(long groupId) {
        if (ValueUtils.isNotNull(selectedItems)) {
            // removeAll matches by equals. checkStates is cleared because the remaining rows shift
            // position, while selectedItems is kept for RemoveItemsTask to read.
            items.removeAll(selectedItems);
            checkStates.clear();
            notifyDataSetChanged();

            // Group removal through CardDataWriter happens after the list has already been
            // updated, and the task reports nothing back.
            new RemoveItemsTask(this, groupId).execute();
        }
    }

    /**
     * 设置监听器 当选中/取消选中项的时候进行UI回调
     * 
     * @param listener
     */
    public void setSelectionListener(IndexListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Sorts the caller's list in place before copying it into items.
     */
    public void setItems(ArrayList<GroupMember> members) {
        items.clear();
        if (ValueUtils.isNotNull(members)) {
            Collections.sort(members, new SortComparator(this));
            items.addAll(members);
        }

        notifyDataSetChanged();
    }

    /**
     * 选择/取消选择所有项
     * 
     * @param selectAll true-选中全部
     */
    public void selectAll(boolean selectAll) {
        // Goes through setChecked for each row, so checkStates and selectedItems stay in step. It
        // neither redraws nor notifies the listener.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            setChecked(i, selectAll);
        }
    }

    public ArrayList<GroupMember> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Turning selection on discards earlier choices; turning it off keeps them.
        if (selectable) {
            // 清空上次选择结果
            selectedItems.clear();
            // After selectedItems is cleared, this resets checkStates to false for the current
            // rows.
            selectAll(false);
        }
        notifyDataSetChanged();
    }

    public void setChecked(int position, boolean isChecked) {
        checkStates.put(position, isChecked);
        updateSelection(position, isChecked);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        GroupMember item = getEntry(position);
        return ValueUtils.isNotNull(item) ? item.getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            convertView = vi.inflate(R.layout.list_item_contact2, null, false);

            viewHolder = new GroupMemberViewHolder(this);
            viewHolder.photoView = (AsyncImageView) convertView.findViewById(R.id.contact_vCard_favorite_iconImageView);
            viewHolder.photoView.setDefaultImageResId(R.drawable.contact_photo_default_rec);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.contacts_firstname_textView);
            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.contacts_firstname_descriptionTextView);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.deleteFriendCheckBox);
            // The radio-style drawable is applied once, when the row is inflated.
            viewHolder.checkBox.setButtonDrawable(R.drawable.custom_radio_btn_selector);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupMemberViewHolder) convertView.getTag();
        }

        GroupMember member = getEntry(position);

        viewHolder.titleView.setText(member.getDisplayName());
        String imgURL = ImageLoader.getImageUrl(member.getHeadImg(), 0);

        ImageLoader.loadImage(viewHolder.photoView, imgURL);
        // Set on every bind so a recycled row shows this position's tick rather than the old one.
        viewHolder.checkBox.setChecked(checkStates.get(position));

        if (selectable) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // A new listener bound to this position is attached on each bind.
            viewHolder.checkBox.setOnClickListener(new SelectableClickListener(this, position));
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        // 添加索引
        String header = PinyinUtils.getIndexLetter(member.getDisplayName()).toUpperCase();
        if (position == 0) {
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            viewHolder.subtitleView.setText(header);
        } else {
            final int j = position - 1;
            String previousHeader = "";
            if (j >= 0) {
                final String prevItem = getEntry(j).getDisplayName();
                previousHeader = PinyinUtils.getIndexLetter(prevItem).toUpperCase();
            }

            if (!header.equals(previousHeader)) {
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
                viewHolder.subtitleView.setText(header);
            } else {
                viewHolder.subtitleView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
