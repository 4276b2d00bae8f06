/*
 * Shows contacts as a list grouped under the first pinyin letter of each display name, keeping the
 * selection two ways: selectedMap keys the positions now shown and selectedContacts holds the
 * contact objects. setContacts loads the list and keeps allContacts as the source for getFilter.
 * The filter hands its result to sortAndShow, which sorts it, recomputes the section headers and
 * rebuilds selectedMap from selectedContacts, so a selection survives positions shifting. In
 * checkMode a tap through toggleSelection leaves one row selected and marked by an icon, and the
 * selection listener is told the selected count after each setChecked call.
 */
package com.zalrinex.android.vcard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.IndexListener;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model.BookContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 联系人适配器
 */
public class BookContactAdapter extends BaseAdapter {
    private ArrayList<BookContact> contacts = new ArrayList<BookContact>();
    private Context context;
    private boolean checkMode = false;
    private boolean selectable = false;
    /**
     * Package-visible so BookContactSelectClickListener can read it; keys are positions in
     * contacts and only true is stored.
     */
    HashMap<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
    /**
     * Positions whose first letter differs from the row before; position 0 is never stored, and
     * getView treats it as a header on its own.
     */
    private HashMap<Integer, Boolean> headerPositions = new HashMap<Integer, Boolean>();
    private IndexListener selectionListener;
    private ArrayList<BookContact> selectedContacts = new ArrayList<BookContact>();
    /**
     * Holds the list passed to setContacts itself, not a copy, and is what BookContactFilter
     * reads.
     */
    ArrayList<BookContact> allContacts = new ArrayList<BookContact>();
    private BookContactFilter filter;
    /**
     * Guards BookContactFilter's copy of allContacts.
     */
    final Object filterLock = new Object();

    public BookContactAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 设置选项
     */
    final void setChecked(int position, boolean checked) {
        BookContact contact = getContact(position);
        // Only an explicit uncheck of a recorded position removes it; every other call records the
        // position and adds the contact once.
        if (selectedMap.containsKey(position) && !checked) {
            selectedMap.remove(position);
            if (selectedContacts.contains(contact)) {
                selectedContacts.remove(contact);
            }
        } else {
            selectedMap.put(position, true);
            if (!selectedContacts.contains(contact)) {
                selectedContacts.add(contact);
            }
        }
        if (ValueUtils.isNotNull(selectionListener)) {
            selectionListener.onIndexChanged(selectedContacts.size());
        }
    }

    void sortAndShow(ArrayList<BookContact> contactList) {
        contacts.clear();
        if (ValueUtils.isNotNull(contactList)) {
            // Sorts the passed list in place; BookContactFilter hands over either its own match
            // list or a copy of allContacts.
            Collections.sort(contactList, new BookContactComparator(this));
            contacts.addAll(contactList);
        }
        markSectionHeaders(contacts);
        selectedMap.clear();
        // Contacts are matched with contains, so BookContact's equals decides; e.g. a selected
        // contact that moves from position 7 to 2 after filtering is keyed at 2.
        for (int i = 0; i < contacts.size(); i++) {
            if (selectedContacts.contains(contacts.get(i))) {
                selectedMap.put(i, true);
            }
        }
        notifyDataSetChanged();
    }

    private void markSectionHeaders(ArrayList<BookContact> contactList) {
        headerPositions.clear();
        int length = contactList.size();
        for (int position = 1; position < length; position++) {
            BookContact contact = contactList.get(position);
            // Both letters are upper-cased, so "An" and "Bo" differ while "Bo" and "bi" do not;
            // for An, Bo, bi only position 1 is a header.
            String pinyin = PinyinUtils.getFirstLetter(contact.getDisplayName()).toUpperCase();
            String prePinyin = "";
            int prePosition = position - 1;
            if (prePosition >= 0) {
                prePinyin = PinyinUtils.getFirstLetter(contactList.get(prePosition).getDisplayName());
            }
            if (!pinyin.equals(prePinyin.toUpperCase())) {
                headerPositions.put(position, true);
            }
        }
    }

    public int findPosition(String initial) {
        int position = -1;
        int length = getCount();
        // Linear scan that returns the first contact whose full pinyin starts with the upper-cased
        // initial, or -1 when none does or the list is empty.
        for (int i = 0; i < length; i++) {
            String pinyin = PinyinUtils.getPinyin(getContact(i).getDisplayName());
            if (pinyin.startsWith(initial.toUpperCase())) {
                position = i;
                break;
            }
        }
        return position;
    }

    public Filter getFilter() {
        // Created on first use and reused afterwards, so every call returns the same filter.
        if (ValueUtils.isNull(filter)) {
            filter = new BookContactFilter(this);
        }
        return filter;
    }

    public BookContact getContact(int position) {
        return contacts.get(position);
    }

    public void setSelectionListener(IndexListener listener) {
        this.selectionListener = listener;
    }

    public void setCheckMode(boolean checkMode) {
        // Both selection stores are cleared so switching modes starts with nothing selected; the
        // listener is not told.
        selectedMap.clear();
        selectedContacts.clear();
        this.checkMode = checkMode;
        notifyDataSetChanged();
    }

    public boolean setContacts(ArrayList<BookContact> contactList) {
        boolean result = false;
        if (ValueUtils.isNotNull(contactList)) {
            // Appends to what is already shown without clearing it; for null it does nothing and
            // returns false.
            result = contacts.addAll(contactList);
            allContacts = contactList;
            markSectionHeaders(contacts);
            notifyDataSetChanged();
        }
        return result;
    }

    public ArrayList<BookContact> getSelectedContacts() {
        // The live list is returned, so callers see later changes and their edits affect the
        // adapter.
        return selectedContacts;
    }

    public void toggleSelection(int position) {
        // In check mode the selection is cleared first, so the map never holds the position and
        // the tap always leaves exactly that row selected.
        if (checkMode) {
            selectedMap.clear();
            selectedContacts.clear();
        }
        if (selectedMap.containsKey(position)) {
            setChecked(position, false);
        } else {
            setChecked(position, true);
        }
        notifyDataSetChanged();
    }

    public void selectAll(boolean flag) {
        int length = getCount();
        if (!flag) {
            selectedMap.clear();
            selectedContacts.clear();
            if (ValueUtils.isNotNull(selectionListener)) {
                selectionListener.onIndexChanged(0);
            }
        } else {
            // Each setChecked call reports the running count, so the listener sees 1, 2, and so on
            // up to the contact count.
            for (int i = 0; i < length; i++) {
                setChecked(i, true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // On a recycled view this holder is replaced by the one stored in the view's tag.
        BookContactViewHolder holder = new BookContactViewHolder(this);
        if (ValueUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_contact_images, null, false);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.initialView = (TextView) convertView.findViewById(R.id.contact_initial);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.badge);
            holder.checkedView = (ImageView) convertView.findViewById(R.id.checked);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (BookContactViewHolder) convertView.getTag();
        }
        BookContact contact = getContact(position);
        holder.nameView.setText(contact.getDisplayName());
        // 显示联系人头像
        if (ValueUtils.isNotNull(contact.getHeadPhoto())) {
            holder.avatarView.setImageBitmap(contact.getHeadPhoto());
        } else {
            holder.avatarView.setImageResource(R.drawable.head_nature);
        }
        // 设置复选框
        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Bound on each call because recycled rows move between positions.
            holder.checkBox.setOnClickListener(new BookContactSelectClickListener(this, position));
            if (selectedMap.containsKey(position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // 设置勾选标记
        if (checkMode) {
            if (selectedMap.containsKey(position)) {
                holder.checkedView.setVisibility(View.VISIBLE);
            } else {
                holder.checkedView.setVisibility(View.GONE);
            }
        } else {
            holder.checkedView.setVisibility(View.GONE);
        }
        // 是否为片区最后一条数据
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            if (!headerPositions.containsKey(position + 1)) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }
        // 当前联系人标题
        String curTitle = PinyinUtils.getFirstLetter(contact.getDisplayName()).toUpperCase();
        // Row 0 always shows its letter since markSectionHeaders starts from position 1.
        if (position == 0) {
            holder.initialView.setVisibility(View.VISIBLE);
            holder.initialView.setText(curTitle);
        } else {
            if (headerPositions.containsKey(position)) {
                holder.initialView.setVisibility(View.VISIBLE);
                holder.initialView.setText(curTitle);
            } else {
                holder.initialView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

}
