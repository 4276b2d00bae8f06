/*
 * Backs an expandable list whose groups are ListItem objects. The children of a group are looked
 * up in a map by that group's type value. Groups are set with setGroups and children with
 * setChildren, and only setChildren notifies observers, so when both change, setting groups first
 * lets the refresh pick up both. Child rows show a count, a size and an update time. Group rows
 * show a name plus either a count or, for the recent-visitors group, a highlighted fixed label.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.ListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupedExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<ListItem> groups = new ArrayList<ListItem>();
	/**
	 * Null until the first setChildren call, so setChildren must run before the list asks for
	 * children.
	 */
	private Map<Integer, ArrayList<ListItem>> childrenByGroup;

	public GroupedExpandableAdapter(Context context) {
		super();
		this.context = context;
	}

	public ListItem getGroupItem(int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * Children are keyed by the group's type, not its position, so groups sharing a type show the
	 * same children. Returns null when the map has no entry for that type.
	 */
	public ListItem getChildItem(int groupPosition, int childPosition) {
		ListItem groupItem = getGroupItem(groupPosition);
		int groupId = groupItem.getType();
		ArrayList<ListItem> children = childrenByGroup.get(groupId);
		if (ValueUtils.isNotNull(children)) {
			return children.get(childPosition);
		}
		return null;
	}

	/**
	 * Copies the list without calling notifyDataSetChanged, so the change shows only on the next
	 * refresh, such as the one setChildren triggers.
	 */
	public void setGroups(ArrayList<ListItem> groups) {
		this.groups.clear();
		if (ValueUtils.isNotNull(groups)) {
			this.groups.addAll(groups);
		}
	}

	/**
	 * Copies the entries into one reused map, so later additions to the caller's map are not seen;
	 * a null argument leaves the map empty.
	 */
	public void setChildren(HashMap<Integer, ArrayList<ListItem>> baseChildren) {
		if (ValueUtils.isNull(childrenByGroup)) {
			childrenByGroup = new HashMap<Integer, ArrayList<ListItem>>();
		} else {
			childrenByGroup.clear();
		}
		if (ValueUtils.isNotNull(baseChildren)) {
			childrenByGroup.putAll(baseChildren);
		}
		notifyDataSetChanged();
	}

	// =======================override methods=======================
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Concatenates the two positions as decimal text, so group 2, child 5 gives id 25.
		return Long.valueOf("" + groupPosition + childPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ExpandableViewHolder holder;
		if (ValueUtils.isNull(convertView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.group_listview_item, null);
			// Child rows get a fixed height from a dimension resource, applied both as the layout
			// height and as the minimum height.
			int rowHeight = (int) context.getResources().getDimension(R.dimen.expandableList_rowDefaultHeight);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
			convertView.setLayoutParams(param);
			convertView.setMinimumHeight(rowHeight);
			holder = new ExpandableViewHolder();
			holder.childTitle = (TextView) convertView.findViewById(R.id.childGroupTitle);
			// The child subtitle uses the groupTitle view id because both row kinds inflate the
			// same layout.
			holder.childSubtitle = (TextView) convertView.findViewById(R.id.groupTitle);

			convertView.setTag(holder);
		} else {
			holder = (ExpandableViewHolder) convertView.getTag();
		}

		ListItem item = getChildItem(groupPosition, childPosition);
		if (ValueUtils.isNotNull(item)) {
			String groupNameTitle = context.getResources().getString(R.string.tips_flow);
			String groupPostfix = context.getResources().getString(R.string.connections_total);
			String groupTimeTitle = context.getResources().getString(R.string.tips_update);
			// Count 5 gives the flow label, then "5", the total suffix, and the size in
			// parentheses.
			holder.childTitle.setText(groupNameTitle + item.getCount() + groupPostfix + " ("
					+ item.getSize() + ")");
			holder.childTitle.setVisibility(View.VISIBLE);
			holder.childSubtitle.setText(groupTimeTitle + item.getTime());
			holder.childSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
					.getResources().getDimensionPixelSize(R.dimen.expandableList_dateFontSize));
			holder.childSubtitle.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ListItem groupItem = getGroupItem(groupPosition);
		int groupId = groupItem.getType();

		ArrayList<ListItem> children = childrenByGroup.get(groupId);

		return ValueUtils.isNotNull(children) ? children.size() : 0;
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
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ExpandableViewHolder holder;
		if (ValueUtils.isNull(convertView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.group_listview_item, null);
			holder = new ExpandableViewHolder();
			holder.groupTitle = (TextView) convertView.findViewById(R.id.groupTitle);
			holder.groupCount = (TextView) convertView.findViewById(R.id.groupCount);
			convertView.setTag(holder);
		} else {
			holder = (ExpandableViewHolder) convertView.getTag();
		}

		// Shows the fold or unfold drawable according to the expanded state; the recent-visitors
		// group replaces it below.
		if (isExpanded) {
			holder.groupTitle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
					R.drawable.fold_color), null, null, null);
		} else {
			holder.groupTitle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
					R.drawable.unfold_color), null, null, null);
		}

		ListItem item = groups.get(groupPosition);
		holder.groupTitle.setText(item.getName());
		// Recognises the recent-visitors group by comparing its display name with the localised
		// string. That group shows a fixed label instead of a count.
		if (item.getName().equals(context.getString(R.string.group_recentVisitors))) {
			holder.groupTitle.setTextColor(context.getResources().getColor(R.color.font_hightlight));
			holder.groupCount.setTextColor(context.getResources().getColor(R.color.font_hightlight));
			holder.groupCount.setText(" (" + context.getString(R.string.group_lastRelations) + ")");
			holder.groupTitle.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
					.getDrawable(R.drawable.arrow_color), null, null, null);
		} else {
			// Colours are reset here because a recycled view may still carry the highlight colours
			// of the recent-visitors group.
			holder.groupCount.setText(" (" + item.getCount() + ")");
			holder.groupCount.setTextColor(context.getResources().getColor(R.color.font_lighter));
			holder.groupTitle.setTextColor(context.getResources().getColor(R.color.font_lighter));
		}

		holder.groupTitle.setVisibility(View.VISIBLE);
		holder.groupCount.setVisibility(View.VISIBLE);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
