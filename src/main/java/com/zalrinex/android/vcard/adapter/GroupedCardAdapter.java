/*
 * Backs an expandable list in which each group is a BusinessCard and each group's children are
 * CardDetail entries. Groups and children live in two separate lists that match up by index, so
 * the children of group n are children.get(n); setGroups and setChildren replace each list on its
 * own, and the caller must keep them aligned. Group rows are recycled through GroupRowHolder tags
 * and sized from the card's picture type, while child rows are inflated again on every call.
 * Lookups of children tolerate a missing group entry by returning null or zero.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.core.ImageLoaderConfig;
import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model2.CardDetail;

import java.util.ArrayList;

/**
 * Adapter for expandable list view to display
 */
public class GroupedCardAdapter extends BaseExpandableListAdapter {
    private ArrayList<BusinessCard> groups = new ArrayList<BusinessCard>();
    /**
     * Outer index is the group position; a group with no entry here, or with a null or empty inner
     * list, has no children.
     */
    private ArrayList<ArrayList<CardDetail>> children = new ArrayList<ArrayList<CardDetail>>();
    private Context context;
    /**
     * Picture sizes in pixels, read once from dimension resources when the adapter is built.
     */
    private int groupWidth, groupHeight;

    /**
     * Defining the adapter with constructor
     *
     * @param context for the adapter
     */
    public GroupedCardAdapter(Context context) {
        this.context = context;
        groupWidth = ImageLoader.getDimensionPixelSize(this.context, R.dimen.expanded_card_width);
        groupHeight = ImageLoader.getDimensionPixelSize(this.context, R.dimen.expanded_card_height);
    }

    /**
     * Get the child item of the group
     *
     * @param groupPosition position of the containing group
     * @param childPosition position of the child view
     * @return child view
     */
    public CardDetail getChildItem(int groupPosition, int childPosition) {
        // Returns null when the group has no entry or an empty list; a child position past the end
        // of a non-empty list still throws.
        if (children.size() > groupPosition) {
            ArrayList<CardDetail> data = children.get(groupPosition);
            if (ValueUtils.isNotEmpty(data)) {
                CardDetail child =  data.get(childPosition);
                return child;
            }
        }
        return null;
    }

    /**
     * Get card item at group position
     * @param groupPosition position of the group
     * @return card object
     */
    public BusinessCard getGroupItem(int groupPosition) {
        BusinessCard group = groups.get(groupPosition);
        return group;
    }

    /**
     * Set the parent group for the adapter
     * @param groups list of cards as groups
     * @return true if added successfully
     */
    public boolean setGroups(ArrayList<BusinessCard> groups) {
        this.groups.clear();
        // The list is cleared first, so a null argument leaves no groups and returns false.
        boolean ret = ValueUtils.isNotNull(groups) ? this.groups.addAll(groups) : false;
        notifyDataSetChanged();
        return ret;
    }

    /**
     * Set the children for the grouped card view
     * @param children list of children
     * @return true if added successfully
     */
    public boolean setChildren(ArrayList<ArrayList<CardDetail>> children) {
        this.children.clear();
        boolean ret = ValueUtils.isNotNull(children) ? this.children.addAll(children) : false;
        notifyDataSetChanged();
        return ret;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Combines both positions, e.g. group 2, child 5 gives 205; ids stay distinct only while
        // each group has fewer than 100 children.
        return (groupPosition * 100 + childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The convertView passed in is never reused; each child row is inflated and bound from
        // scratch.
        ChildRowHolder holder = new ChildRowHolder(this);
        View child = LayoutInflater.from(context).inflate(R.layout.expanded_view_child_item, null);
        holder.titleView = (TextView) child.findViewById(R.id.expanded_view_child_item_title);
        holder.detailView = (TextView) child.findViewById(R.id.expanded_view_child_item_detail);
        holder.subtitleView = (TextView) child.findViewById(R.id.expanded_view_child_item_sub_title);
        holder.photoView = (AsyncImageView) child.findViewById(R.id.expanded_view_child_item_image);

        child.setTag(holder);
        holder.photoView.setDefaultImageResId(R.drawable.placeholder_contact_photo_no_round);

        CardDetail data = getChildItem(groupPosition, childPosition);
        if (ValueUtils.isNotNull(data)) {
            holder.titleView.setText(data.getCardCount() + "张");
            // Name and job are joined with no separator; either is left out when empty, so both
            // empty gives an empty detail line.
            String detail = "";
            String cardName = data.getCardName();
            if (ValueUtils.isNotEmpty(cardName)) {
                detail += cardName;
            }
            String job = data.getJob();
            if (ValueUtils.isNotEmpty(job)) {
                detail += job;
            }
            String subTitle = data.getSubtitle();
            holder.subtitleView.setText(subTitle);
            holder.detailView.setText(detail);
            String photoUrl = ImageLoader.getImageUrl(data.getHeadImg(), 0);
            ImageLoader.loadImage(holder.photoView, photoUrl);
        }
        return child;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the group has no entry in children or its list is null.
        if (children.size() > groupPosition) {
            ArrayList<CardDetail> data = children.get(groupPosition);
            if (ValueUtils.isNotNull(data)) {
                return data.size();
            }
        }
        return 0;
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
        GroupRowHolder holder;
        if (ValueUtils.isNull(convertView)) {
            holder = new GroupRowHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.expanded_view_group_item, null);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.expanded_view_group_item_expand_icon);
            holder.headerView = (TextView) convertView.findViewById(R.id.expanded_view_group_item_name);
            holder.photoView = (AsyncImageView) convertView.findViewById(R.id.expanded_view_group_item_image);
            convertView.setTag(holder);
        } else {
            holder = (GroupRowHolder) convertView.getTag();
        }

        if (isExpanded) {
            holder.expandIcon.setImageResource(R.drawable.friend_group_arrow_down);
        } else {
            holder.expandIcon.setImageResource(R.drawable.friend_group_arrow_right);
        }

        // The header is the placeholder title plus the 1-based position, so group 0 shows the
        // title followed by 1.
        holder.headerView.setText(context.getString(R.string.vcard_placeholder_title) + (groupPosition + 1));

        BusinessCard group = getGroupItem(groupPosition);
        if (ValueUtils.isNotNull(group)) {
            int tempWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            int tempHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            // Landscape only when the orientation is 1 and the picture type is not 3.
            holder.photoView.setLandscape(group.getCardAOrientation() == 1 && group.getCardAType() != 3);

            // Type 3 uses the fixed group height and a width of height times 0.95744, truncated; a
            // height of 200 gives a width of 191. Other types use the fixed width and fill the
            // parent's height.
            if (group.getCardAType() == 3) {
                tempHeight = groupHeight;
                // width derived from the portrait picture ratio
                tempWidth = (int) (groupHeight * 0.95744F);
            } else {
                tempWidth = groupWidth;
            }

            ViewGroup.LayoutParams lp = holder.photoView.getLayoutParams();
            lp.width = tempWidth;
            lp.height = tempHeight;
            holder.photoView.setLayoutParams(lp);
            // FIT_XY stretches the picture to fill the computed size, unlike the FIT_CENTER
            // scaling in CardAdapter.
            holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The loading bitmap is cleared through the static ImageLoaderConfig, not on this
            // view, just before the load starts.
            ImageLoaderConfig.setLoadingBitmap((Bitmap) null);

            String imageUrl = group.getCardImgA();
            ImageLoader.loadImage(holder.photoView, imageUrl);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows never report themselves selectable.
        return false;
    }
}
