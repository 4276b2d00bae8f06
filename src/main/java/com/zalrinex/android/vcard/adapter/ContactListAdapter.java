/*
 * Backs a sectioned contact list that can be made checkable. addItems sorts incoming contacts by
 * first letter, while setItems, used by ContactFilter and filterByGroup, re-sorts the shown subset
 * by note. Both then call markSectionStarts so that getView can show a letter header on the first
 * row of each section and hide the divider just above it. Selection is kept twice, as positions in
 * selectedPositions and as objects in selectedItems. setItemSelected updates both and reports the
 * selected count to the IndexListener. allItems is the source that filtering reads; items is what
 * the list shows.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.helper.IndexListener;
import com.zalrinex.android.vcard.model.BaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 名片夹列表适配器
 * 
 */
public class ContactListAdapter extends BaseAdapter implements Filterable {

    // Private Variables
    private ArrayList<BaseUser> items = new ArrayList<BaseUser>();
    private Context context;

    private boolean checkable = false;
    private boolean singleChoice = false;
    private boolean indented = true;

    /**
     * Selection keyed by position in the currently shown items, used by getView to tick
     * checkboxes. It is package-visible so ItemCheckClickListener can test it.
     */
    HashMap<Integer, Boolean> selectedPositions = new HashMap<Integer, Boolean>();
    /**
     * Selected contacts in the order they were ticked; getSelectedItems returns this list itself.
     */
    private ArrayList<BaseUser> selectedItems = new ArrayList<BaseUser>();

    /**
     * Positions where a new first-letter section begins, filled by markSectionStarts. Only true is
     * ever stored, so containsKey is the test used.
     */
    private HashMap<Integer, Boolean> sectionStarts = new HashMap<Integer, Boolean>();

    private ContactFilter filter;
    /**
     * Full list read by filtering and group filtering. Each addItems call replaces it with the
     * caller's list rather than extending it.
     */
    ArrayList<BaseUser> allItems = new ArrayList<BaseUser>();
    /**
     * Held by ContactFilter while it reads allItems for an empty keyword.
     */
    final Object filterLock = new Object();
    /**
     * Told the number of selected items after each selection change.
     */
    private IndexListener selectionListener;

    public ContactListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null contact gives "", which findPositionByPrefix skips because it only tests non-empty
     * prefixes.
     */
    private String getSectionKey(BaseUser item) {
        return ValueUtils.isNotNull(item) ? item.getFirstLetter() : "";
    }

    /**
     * Marks positions 1..size-1 whose first letter differs from the row before; row 0 is handled
     * directly in getView. Earlier marks are dropped first, so empty or one-item lists leave none.
     */
    private void markSectionStarts(ArrayList<BaseUser> cards) {
        sectionStarts.clear();
        int size = cards.size();
        for (int i = 1; i < size; i++) {
            BaseUser card1 = cards.get(i);
            String key1 = card1.getFirstLetter();
            final int j = i - 1;
            String key2 = "";
            if (j >= 0) {
                // The previous row is read from items through getContact, so this matches cards
                // only when cards is items, as it is in every caller.
                BaseUser card2 = getContact(j);
                key2 = getSectionKey(card2);
            }
            // For example, first letters A, A, B, B, C mark positions 2 and 4.
            if (!key1.equals(key2)) {
                sectionStarts.put(i, true);
            }
        }
    }

    /**
     * 查找与索引首字母相同的卡片位置
     * 
     * @param section
     * @return index
     */
    public int findPositionByPrefix(String section) {
        // Scans the shown rows in order and returns the first one whose first letter starts with
        // section. For example, rows "A", "B", "B" with section "B" give 1. The result is -1 when
        // nothing matches, including for an empty list.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            BaseUser contact = getContact(i);
            String prefix = getSectionKey(contact);
            if (ValueUtils.isNotEmpty(prefix)) {
                if (prefix.startsWith(section)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public BaseUser getContact(int position) {
        // Only the upper bound is checked here: a position at or past the end gives null.
        if (position < getCount()) {
            return items.get(position);
        }

        return null;
    }

    /**
     * 清空列表条目
     */
    public void clearItems() {
        // Clears only the shown rows. allItems, the selection and the section marks are left as
        // they were.
        items.clear();
        notifyDataSetChanged();
    }

    public void setSelectionListener(IndexListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Switches getView between medium and small left insets for the header, row and divider.
     */
    public void setIndented(boolean value) {
        indented = value;
        notifyDataSetChanged();
    }

    /**
     * 设置编辑模式
     * 
     * @param checkable true-开启勾选模式
     * @param singleChoice true-开启单选模式
     */
    public void setModes(boolean checkable, boolean singleChoice) {
        // Changing modes drops any selection without notifying the selection listener.
        selectedPositions.clear();
        selectedItems.clear();
        this.checkable = checkable;
        this.singleChoice = singleChoice;
        notifyDataSetChanged();
    }

    /**
     * Sorts the caller's list in place and appends it to the shown rows. Returns the addAll
     * result, or false when the list is null.
     */
    public boolean addItems(ArrayList<BaseUser> items) {
        boolean result = false;

        if (ValueUtils.isNotNull(items)) {
            // SectionComparator puts "#" after every letter.
            Collections.sort(items, new SectionComparator(this));
            result = this.items.addAll(items);
            // allItems now refers to the caller's list, so later changes to that list are seen by
            // filtering.
            allItems = items;
            markSectionStarts(this.items);
            notifyDataSetChanged();
        }

        return result;
    }

    public ArrayList<BaseUser> getSelectedItems() {
        return selectedItems;
    }

    /**
     * 切换条目的选中状态，单选模式下先清空已选位置
     * 
     * @param position Position of the item to toggle the selection state
     */
    public void toggleSelection(int position) {
        // Because single choice clears first, containsKey is then false, so tapping the already
        // selected row leaves it selected.
        if (singleChoice) {
            // Single choice
            selectedPositions.clear();
            selectedItems.clear();
        }

        // Positions absent from the map are selected; present ones are deselected.
        if (selectedPositions.containsKey(position)) {
            // 取消选中
            setItemSelected(position, false);
        } else {
            // 选中
            setItemSelected(position, true);
        }

        // Redraws here because setItemSelected does not.
        notifyDataSetChanged();
    }

    /**
     * Package-visible so ItemCheckClickListener can call it. It does not redraw, so callers decide
     * whether to call notifyDataSetChanged.
     */
    void setItemSelected(int position, boolean isChecked) {
        // 选中/取消选中
        BaseUser item = getContact(position);
        // Unchecking applies only to a position already in the map; both callers check containsKey
        // before passing false.
        if (selectedPositions.containsKey(position) && !isChecked) {
            // 取消选中
            selectedPositions.remove(position);

            // Membership and removal in the list use BaseUser equals.
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            }
        } else {
            // 选中
            selectedPositions.put(position, true);
            // The contains check keeps each contact in selectedItems at most once, even when
            // selectAll reselects already selected rows.
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        }

        if (ValueUtils.isNotNull(selectionListener)) {
            selectionListener.onIndexChanged(selectedItems.size());
        }
    }

    /**
     * Removes by equals from the shown rows only; allItems is untouched. The selection is cleared
     * because the remaining rows shift position.
     */
    public void removeItems(ArrayList<BaseUser> cards) {
        if (ValueUtils.isNotNull(cards)) {
            for (BaseUser card : cards) {
                if (items.contains(card)) {
                    items.remove(card);
                }
            }
            clearSelection();
            markSectionStarts(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 全选/取消选中
     * 
     * @param selectAll true-选中全部
     */
    public void selectAll(boolean selectAll) {
        // The deselect path resets the listener to 0 directly. The select path goes through
        // setItemSelected, which notifies once per row.
        int count = getCount();
        if (!selectAll) {
            selectedPositions.clear();
            selectedItems.clear();
            if (ValueUtils.isNotNull(selectionListener)) {
                selectionListener.onIndexChanged(0);
            }
        } else {
            for (int i = 0; i < count; i++) {
                setItemSelected(i, true);
            }
        }

        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPositions.clear();
        selectedItems.clear();
    }

    public void filterByGroup(int topId) {
        // A topId below 1 shows every contact. Otherwise only contacts whose getBusiness equals
        // topId are shown, with duplicates by equals skipped.
        if (topId < 1) {
            setItems(allItems);
        } else {
            ArrayList<BaseUser> results = new ArrayList<BaseUser>();
            int size = allItems.size();
            for (int i = 0; i < size; i++) {
                BaseUser item = allItems.get(i);
                if ((topId == item.getBusiness()) && !results.contains(item)) {
                    results.add(item);
                }
            }
            setItems(results);
        }
    }

    /**
     * Package-visible for ContactFilter.publishResults. Sorts the given list in place by note with
     * SortKeyComparator, unlike addItems, which sorts by first letter. A null list leaves the view
     * empty.
     */
    void setItems(ArrayList<BaseUser> items) {
        this.items.clear();
        if (ValueUtils.isNotNull(items)) {
            Collections.sort(items, new SortKeyComparator(this));
            this.items.addAll(items);
        }
        markSectionStarts(this.items);
        notifyDataSetChanged();
    }

    public void setCheckable(boolean checkable) {
        // Same reset as setModes, but singleChoice keeps its value.
        selectedPositions.clear();
        selectedItems.clear();
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    // BaseAdapter Implementation

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // A single filter is created on first use and then reused.
        if (filter == null) {
            filter = new ContactFilter(this);
        }

        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }    
    
    @Override
    public long getItemId(int position) {
        // Rows past the end give id 0.
        BaseUser contact = getContact(position);
        return ValueUtils.isNotNull(contact) ? contact.getUserId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;

        // Only newly inflated rows look up their views. Recycled rows get the cached holder from
        // their tag.
        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            convertView = vi.inflate(R.layout.list_item_vcard, null, false);

            holder = new ContactViewHolder();
            holder.avatar = (AsyncImageView) convertView.findViewById(R.id.photo);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.detailText = (TextView) convertView.findViewById(R.id.detail);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.sectionHeader = (TextView) convertView.findViewById(R.id.section_header);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkable);
            holder.tagText = (TextView) convertView.findViewById(R.id.tag);
            holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.favorite);
            holder.iconA = (ImageView) convertView.findViewById(R.id.iconA);
            holder.iconB = (ImageView) convertView.findViewById(R.id.iconB);
            holder.iconC = (ImageView) convertView.findViewById(R.id.iconC);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.itemcontainer);
            holder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        BaseUser item = getContact(position);

        // A position past the end returns the row without binding it.
        if (ValueUtils.isNull(item)) {
            return convertView;
        }

        String name = item.getAlias();
        String job = item.getJob();
        String company = item.getCompanyName();

        // The right padding is always medium; only the left inset follows indented.
        int paddingRight = (int) context.getResources().getDimension(R.dimen.theme_padding_medium);
        // The cast requires the divider's parent in list_item_vcard to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
        if (indented) {
            int padding = (int) context.getResources().getDimension(R.dimen.theme_padding_medium);
            holder.sectionHeader.setPadding(padding, 0, 0, 0);
            holder.container.setPadding(padding, 0, paddingRight, 0);
            layoutParams.leftMargin = padding;
        } else {
            int padding = (int) context.getResources().getDimension(R.dimen.theme_padding_small);
            holder.sectionHeader.setPadding(padding, 0, 0, 0);
            holder.container.setPadding(padding, 0, paddingRight, 0);
            layoutParams.leftMargin = padding;
        }
        holder.divider.setLayoutParams(layoutParams);

        holder.nameText.setText(name);
        holder.detailText.setText(job);
        holder.titleText.setText(company);

        // Card id 1 uses the bundled system-user icon and skips loading by URL.
        if (1L == item.getCardId().longValue()) {
            // Load system avatar by default image res
            holder.avatar.setDefaultImageResId(R.drawable.icon_system_user);
        } else {
            holder.avatar.setDefaultImageResId(R.drawable.contact_photo_default_rec);
            // Load image by url
            final String headImg = item.getHeadImg();
            String imgURL = ImageLoader.getImageUrl(headImg, 0);
            ImageLoader.loadImage(holder.avatar, imgURL);
        }

        // Business 0 hides the icon; any other value shows the icon ImageLoader gives for that
        // value.
        if (item.getBusiness() == 0) {
            holder.favoriteIcon.setVisibility(View.GONE);
        } else {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
            holder.favoriteIcon.setImageBitmap(ImageLoader.getBusinessIcon(context, item.getBusiness()));
        }

        // Update auth icons
        if (ValueUtils.isEmpty(item.getVcardNo())) {
            holder.iconA.setVisibility(View.GONE);
            holder.iconC.setVisibility(View.GONE);
        } else {
            // Without a vcard number both icons are hidden. Otherwise auth 1 shows iconA, auth 2
            // shows iconC, and any other value shows neither.
            if (item.getAuth() == 1) {
                holder.iconA.setVisibility(View.VISIBLE);
                holder.iconC.setVisibility(View.GONE);
            } else if (item.getAuth() == 2) {
                holder.iconA.setVisibility(View.GONE);
                holder.iconC.setVisibility(View.VISIBLE);
            } else {
                holder.iconA.setVisibility(View.GONE);
                holder.iconC.setVisibility(View.GONE);
            }
        }

        // Show divider
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            if (sectionStarts.containsKey(position + 1)) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        // Update header
        String header = item.getFirstLetter();
        // Row 0 always gets a header because markSectionStarts begins at position 1.
        if (position == 0) {
            holder.sectionHeader.setVisibility(View.VISIBLE);
            holder.sectionHeader.setText(header);
        } else {
            // 当前条目首字母改变时，显示索引
            if (sectionStarts.containsKey(position)) {
                holder.sectionHeader.setVisibility(View.VISIBLE);
                holder.sectionHeader.setText(header);
            } else {
                holder.sectionHeader.setVisibility(View.GONE);
            }
        }

        if (checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.iconB.setVisibility(View.GONE);
            // A new listener bound to this position is attached on each bind, so a recycled row
            // acts on its current position.
            holder.checkBox.setOnClickListener(new ItemCheckClickListener(this, position));
            // Both branches set the tick explicitly so a recycled row does not keep the previous
            // row's state.
            if (selectedPositions.containsKey(position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Runs after the checkable branch, so in checkable single-choice mode the selected row
        // shows iconB even though that branch hid it.
        if (singleChoice) {
            // containsKey is checked first, so get never returns a null to unbox.
            if (selectedPositions.containsKey(position) && selectedPositions.get(position)) {
                holder.iconB.setVisibility(View.VISIBLE);
            } else {
                holder.iconB.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
