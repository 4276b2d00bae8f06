/*
 * Backs an expandable list of filter groups and their child items, and tracks which children are
 * checked. Groups come from setGroups and children from setChildren, keyed by group position; only
 * setChildren calls notifyDataSetChanged, so calling it after setGroups refreshes once for both.
 * Check state lives in two structures keyed by group position: checkedChildren holds a flag per
 * child index for drawing checkboxes, and selectedChildren holds the chosen FilterItems, which
 * getSelectedCards turns into ContactGroupInfo values. setChildChecked and setGroupChecked update
 * both through updateSelection, and neither structure is cleared when the data is replaced.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.request.ContactGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardGroupAdapter extends BaseExpandableListAdapter {

    /**
     * getChildView compares this against 0x7E8: that value labels the child info line with
     * last_update, and any other value uses last_create.
     */
    private int version = 0x7E7;

    private ArrayList<FilterItem> groups = new ArrayList<FilterItem>();
    /**
     * Keyed by group position, not by a group id; a position with no entry has no children.
     */
    private HashMap<Integer, ArrayList<FilterItem>> childrenByGroup = new HashMap<Integer, ArrayList<FilterItem>>();

    /**
     * Per-group checkbox state read by getGroupView; nothing in this class writes it, and
     * setGroupChecked does not touch it.
     */
    SparseBooleanArray checkedGroups = new SparseBooleanArray();
    /**
     * Maps group position to a map of child index to checked flag; getChildView reads it to draw
     * child checkboxes.
     */
    private SparseArray<SparseBooleanArray> checkedChildren = new SparseArray<SparseBooleanArray>();
    /**
     * Maps group position to the FilterItems currently checked in that group, kept in step with
     * checkedChildren by updateSelection.
     */
    private HashMap<Integer, ArrayList<FilterItem>> selectedChildren = new HashMap<Integer, ArrayList<FilterItem>>();

    private Context context;

    public CardGroupAdapter(Context context) {
        this.context = context;
    }

    public FilterItem getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Returns null when the group position has no children list; an out-of-range child index still
     * throws.
     */
    public FilterItem getChildItem(int groupPosition, int childPosition) {
        FilterItem item = null;
        ArrayList<FilterItem> children = childrenByGroup.get(groupPosition);
        if (ValueUtils.isNotNull(children)) {
            item = children.get(childPosition);
        }
        return item;
    }

    /**
     * Creates the group's flag map on first use before recording the child, then mirrors the
     * change into the selected items.
     */
    public void setChildChecked(int groupPosition, int childPosition, boolean checked) {
        if (ValueUtils.isNull(checkedChildren.get(groupPosition))) {
            checkedChildren.put(groupPosition, new SparseBooleanArray());
        }
        checkedChildren.get(groupPosition).put(childPosition, checked);

        updateSelection(groupPosition, childPosition, checked);
    }

    /**
     * Applies the flag to every child index from 0 to getChildrenCount - 1, then stores the map
     * back, which is needed when it was newly created. A group with no children ends up with an
     * empty map.
     */
    public void setGroupChecked(int groupPosition, boolean checked) {
        SparseBooleanArray group = null;
        if (ValueUtils.isNull(this.checkedChildren.get(groupPosition))) {
            group = new SparseBooleanArray();
        } else {
            group = this.checkedChildren.get(groupPosition);
        }

        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
            group.put(i, checked);

            updateSelection(groupPosition, i, checked);
        }

        this.checkedChildren.put(groupPosition, group);
    }

    /**
     * Does not notify the list; it redraws once setChildren runs or notifyDataSetChanged is
     * called.
     */
    public void setGroups(ArrayList<FilterItem> groups) {
        this.groups.clear();
        if (ValueUtils.isNotNull(groups)) {
            this.groups.addAll(groups);
        }
    }

    public void setChildren(HashMap<Integer, ArrayList<FilterItem>> children) {
        this.childrenByGroup.clear();
        if (ValueUtils.isNotNull(children)) {
            this.childrenByGroup.putAll(children);
        }
        notifyDataSetChanged();
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * On check, adds the child's item only if it is absent; on uncheck, removes it. Repeated calls
     * therefore leave a single copy, with equality decided by FilterItem.equals. The list is
     * stored back on every call, which creates the group's entry the first time.
     */
    public void updateSelection(int groupPosition, int childPosition, boolean checked) {
        ArrayList<FilterItem> selected = selectedChildren.get(groupPosition);
        if (ValueUtils.isNull(selected)) {
            selected = new ArrayList<FilterItem>();
        }

        FilterItem item = getChildItem(groupPosition, childPosition);

        if (checked) {
            if (!selected.contains(item)) {
                selected.add(item);
            }
        } else {
            if (selected.contains(item)) {
                selected.remove(item);
            }
        }

        selectedChildren.put(groupPosition, selected);
    }

    /**
     * Returns null when the group has never had a selection change, and an empty list when every
     * change was an uncheck. Items whose ContactGroupInfo values are equal are added only once.
     */
    public ArrayList<ContactGroupInfo> getSelectedCards(int groupPosition) {

        ArrayList<ContactGroupInfo> info = null;

        ArrayList<FilterItem> selected = selectedChildren.get(groupPosition);
        if (ValueUtils.isNotNull(selected)) {
            info = new ArrayList<ContactGroupInfo>();
            int size = selected.size();
            for (int i = 0; i < size; ++i) {
                FilterItem item = selected.get(i);

                ContactGroupInfo status = item.toStatusBean();
                if (!info.contains(status)) {
                    info.add(status);
                }
            }
        }

        return info;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Joins the two positions as decimal text and parses the result, so group 1, child 5 gives
        // 15.
        return Long.valueOf("" + groupPosition + childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        CardRowHolder holder = null;
        // Each new child row gets the height contacts_row_height through both its layout params
        // and its minimum height.
        if (ValueUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.li_filter_child, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(
                            R.dimen.contacts_row_height));
            convertView.setLayoutParams(params);
            convertView.setMinimumHeight((int) context.getResources().getDimension(R.dimen.contacts_row_height));

            holder = new CardRowHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx_filter_child);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_filter_child_name);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_filter_child_priority);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_filter_child_info);
            holder.photoView = (AsyncImageView) convertView.findViewById(R.id.acl_filter_child_icon);
            convertView.setTag(holder);
        } else {
            holder = (CardRowHolder) convertView.getTag();
        }
        FilterItem item = getChildItem(groupPosition, childPosition);

        if (ValueUtils.isNotNull(item)) {

            holder.titleView.setText(item.getText());
            holder.titleView.setTextColor(context.getResources().getColor(R.color.card_border));
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(
                    R.dimen.text_medium));

            holder.subtitleView.setText(" (" + item.getPriority() + ")");
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.card_border));
            holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(
                    R.dimen.text_medium));
            holder.subtitleView.setVisibility(View.VISIBLE);

            // INVISIBLE rather than GONE keeps the info line's space in the row when there is no
            // extra text.
            if (ValueUtils.isEmpty(item.getExtra())) {
                holder.infoView.setVisibility(View.INVISIBLE);
            } else {
                holder.infoView.setVisibility(View.VISIBLE);
            }
            holder.infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(
                    R.dimen.text_tiny));

            // The extra value is formatted as a time with TIME_PATTERN and then prefixed according
            // to version.
            String timeString = ImageLoader.formatTime(item.getExtra(), ImageLoader.TIME_PATTERN);
            if (version == 0x7E8) {
                holder.infoView.setText(context.getString(R.string.last_update) + timeString);
            } else {
                holder.infoView.setText(context.getString(R.string.last_create) + timeString);
            }

            // The listener is removed before setChecked so that a recycled row's previous listener
            // does not fire for its old child while the new state is loaded.
            holder.checkBox.setOnCheckedChangeListener(null);
            // A group with no recorded flags clears the checkbox. Within a group with recorded
            // flags, an unrecorded child reads as false.
            SparseBooleanArray group = this.checkedChildren.get(groupPosition);
            if (ValueUtils.isNotNull(group) && group.size() > 0) {
                boolean childChecked = group.get(childPosition);
                holder.checkBox.setChecked(childChecked);
            } else {
                holder.checkBox.setChecked(false);
            }

            // A new listener is bound to this row's positions only after the restored state is
            // set.
            holder.checkBox.setOnCheckedChangeListener(new ChildCheckListener(this, groupPosition, childPosition));
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        List<FilterItem> group = childrenByGroup.get(groupPosition);
        if (ValueUtils.isNotNull(group)) {
            count = group.size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        RowViewHolder rowViewHolder = null;
        if (ValueUtils.isNull(convertView)) {
            // Group rows reuse the child row layout but bind only the checkbox, title and
            // subtitle.
            convertView = LayoutInflater.from(context).inflate(R.layout.li_filter_child, null);
            rowViewHolder = new RowViewHolder();
            rowViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx_filter_child);
            rowViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_filter_child_name);
            rowViewHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_filter_child_priority);
            convertView.setTag(rowViewHolder);
        } else {
            rowViewHolder = (RowViewHolder) convertView.getTag();
        }

        // The arrow sits to the left of the title and follows the expansion state; position 2
        // replaces it below.
        if (isExpanded) {
            rowViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
                    R.drawable.arrowdown), null, null, null);
        } else {
            rowViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
                    R.drawable.arrow_right), null, null, null);
        }

        FilterItem item = getGroupItem(groupPosition);

        // Cleared before setChecked for the same reason as in child rows, so restoring the state
        // does not trigger a listener.
        rowViewHolder.checkBox.setOnCheckedChangeListener(null);
        rowViewHolder.checkBox.setChecked(checkedGroups.get(groupPosition));
        rowViewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, groupPosition));

        // The group at position 2 is drawn disabled, with a sync_choice note instead of a count,
        // the addedto_cardcase icon and no checkbox.
        if (groupPosition == 2) {
            rowViewHolder.titleView.setText(item.getText());
            ImageLoader.setEnabledStyle(rowViewHolder.titleView, false);
            rowViewHolder.subtitleView.setText(" (" + context.getString(R.string.sync_choice) + ")");
            ImageLoader.setEnabledStyle(rowViewHolder.subtitleView, false);
            rowViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
                    R.drawable.addedto_cardcase), null, null, null);
            rowViewHolder.checkBox.setVisibility(View.GONE);
        } else {
            // Other groups set the title and subtitle colours explicitly on every bind.
            rowViewHolder.titleView.setText(item.getText());
            rowViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.card_content));
            rowViewHolder.subtitleView.setTextColor(context.getResources().getColor(R.color.card_content));
            rowViewHolder.subtitleView.setText(" (" + item.getPriority() + ")");
            rowViewHolder.checkBox.setVisibility(View.VISIBLE);
        }
        rowViewHolder.subtitleView.setVisibility(View.VISIBLE);
        rowViewHolder.titleView.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
