/*
 * Lists group members plus, when enabled, two extra entries built from string resources. Each
 * entry is drawn with an avatar and a label whose colour marks highlighted members.
 * setShowDefaults takes effect only on the next setEntries call, because that is where the extra
 * entries are appended. getView recognises the extra entries by comparing the label with the same
 * string resources.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.GroupMember;

import java.util.ArrayList;

public class SpecialItemAdapter extends BaseAdapter {
    private ArrayList<GroupMember> entries = new ArrayList<GroupMember>();

    private Context context;
    /**
     * Members whose labels are drawn in orange; containment uses GroupMember equals.
     */
    private ArrayList<GroupMember> highlightedItems = new ArrayList<GroupMember>();
    private boolean showDefaults = false;

    public SpecialItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends "everyone" and then "nearby" after the members. Their account ids are the resource
     * ids cast to long, which keeps the two distinct from each other.
     */
    private void addDefaultItems() {
        if (showDefaults) {
            GroupMember item = new GroupMember();
            item.setDisplayName(context.getString(R.string.text_item_everyone));
            item.setAccountId((long) R.string.text_item_everyone);
            entries.add(item);

            item = new GroupMember();
            item.setDisplayName(context.getString(R.string.text_item_nearby));
            item.setAccountId((long) R.string.text_item_nearby);
            entries.add(item);
        }
    }

    public GroupMember getEntry(int position) {
        return entries.get(position);
    }

    /**
     * Copies the caller's list unsorted and then appends the extra entries. A null list leaves
     * only the extra entries, if they are enabled.
     */
    public void setEntries(ArrayList<GroupMember> members) {
        entries.clear();
        if (ValueUtils.isNotNull(members)) {
            entries.addAll(members);
        }
        
        addDefaultItems();
        notifyDataSetChanged();
    }

    /**
     * Does not redraw or rebuild entries.
     */
    public void setShowDefaults(boolean show) {
        showDefaults = show;
    }

    /**
     * A null list leaves the previous highlight set in place. Nothing is redrawn here.
     */
    public void setHighlighted(ArrayList<GroupMember> items) {
        if (ValueUtils.isNotNull(items)) {
            highlightedItems.clear();
            highlightedItems.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // getEntry throws for positions past the end.
        GroupMember contact = getEntry(position);
        return ValueUtils.isNotNull(contact) ? contact.getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SpecialItemViewHolder viewHolder = null;
        if (ValueUtils.isNull(convertView)) {
            viewHolder = new SpecialItemViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_special_entry, null);
            viewHolder.avatar = (AsyncImageView) convertView.findViewById(R.id.avatar);
            viewHolder.avatar.setDefaultImageResId(R.drawable.contact_photo_default_rec);
            viewHolder.label = (TextView) convertView.findViewById(R.id.addresser_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpecialItemViewHolder) convertView.getTag();
        }

        GroupMember card = getEntry(position);
        String label = card.getDisplayName();
        viewHolder.label.setText(label);

        // A head image takes priority. Otherwise the label picks the placeholder, so a member
        // whose name equals one of the extra labels also gets that icon.
        if (ValueUtils.isNotEmpty(card.getHeadImg())) {
            final String headImg = card.getHeadImg();
            String imgURL = ImageLoader.getImageUrl(headImg, 0);
            ImageLoader.loadImage(viewHolder.avatar, imgURL);
        } else if (label.equals(context.getString(R.string.text_item_everyone))) {
            // Each branch without an image sets the placeholder, so a recycled row does not keep
            // another entry's icon.
            viewHolder.avatar.setDefaultImageResId(R.drawable.ic_all);
        } else if (label.equals(context.getString(R.string.text_item_nearby))) {
            viewHolder.avatar.setDefaultImageResId(R.drawable.ic_near);
        } else {
            viewHolder.avatar.setDefaultImageResId(R.drawable.contact_photo_default_rec);
        }
        
        // The colour is set in both cases so a recycled row drops its previous highlight.
        if (highlightedItems.contains(card)) {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.theme_orange));
        } else {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.theme_gray_middle));
        }
        return convertView;
    }
}
