/*
 * Adapter for a pinned-section list, filled through setItems or addItems. getItemViewType returns
 * each item's own type, so title rows (type 1) reuse a plain text layout whose tag is the
 * TextView, and contact rows (type 0) reuse a layout tagged with a RecommendFriendViewHolder. On
 * every bind a contact row gets a new click listener holding this adapter and the row position:
 * vcard rows get SelectClickListener, all other rows RemoveClickListener. Whether the invite
 * button is enabled is read from the preferences on each bind.
 */
package com.zalrinex.android.vcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.activity.RecommendFriendListener;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ContactInfo;
import com.zalrinex.android.vcard.widget.PinnedSectionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommend-to-friend list. Items of type 1 are pinned section titles; items of type 0 are
 * contacts, either vCard users ("vcard", invited in the app) or phone book contacts ("book",
 * invited by SMS). A contact already invited, as RecommendToFriendCallback marks it in the
 * preferences, shows its invite button disabled.
 */
public class ListActionHost extends BaseAdapter implements PinnedSectionAdapter {

    /**
     * Used as the context for inflating the row layouts.
     */
    private Activity activity;

    /**
     * Rows in display order; the row click listeners read their contact from here.
     */
    List<ContactInfo> items = new ArrayList<ContactInfo>();

    /**
     * Receives the invite taps of the rows.
     */
    RecommendFriendListener host;

    public ListActionHost(Activity activity) {
        this.activity = activity;
    }

    public void setItemListener(RecommendFriendListener listener) {
        this.host = listener;
    }

    /**
     * Replaces the rows; the views are refreshed when notify is true.
     */
    public void setItems(List<ContactInfo> items, boolean notify) {
        this.items.clear();
        // Since addItems skips null, setItems(null, notify) just empties the list.
        addItems(items, notify);
    }

    /**
     * Appends a page of rows; the views are refreshed when notify is true.
     */
    public void addItems(List<ContactInfo> items, boolean notify) {
        if (ValueUtils.isNotNull(items)) {
            this.items.addAll(items);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    private boolean isInvited(ContactInfo contact) {
        // Only a flag of exactly "vcard" uses the account id; any other flag, null included, uses
        // the contact id, and equals on the literal avoids a null dereference.
        String key = "vcard".equals(contact.flag)
                ? "KEY_RECOMMEND_FRIEND_VCARD_USER_ID" + contact.getAccountId()
                : "KEY_RECOMMEND_FRIEND_BOOK_CONTACT_ID" + contact.getContactId();
        // Only a stored 0 counts as invited; a missing key reads as -1, which counts as not
        // invited, and so does any other stored value.
        return PreferenceStore.getInstance().getInt(key, -1) == 0;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // getView casts each recycled view's tag by row type, so every item type must be 0 or 1 to
        // match these two view types.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever rows are inserted or removed before a
        // given row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactInfo contact = items.get(position);

        // Title rows return here before the holder code; a recycled view passed in for them comes
        // from another title row, so its tag is a TextView.
        if (contact.type == 1) {
            if (ValueUtils.isNull(convertView)) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_lsv_txv, parent, false);
                convertView.setTag(convertView.findViewById(R.id.text));
            }
            ((TextView) convertView.getTag()).setText(contact.text);
            return convertView;
        }

        RecommendFriendViewHolder holder;
        if (ValueUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_lsv_act_friend_recommend, parent, false);
            holder = new RecommendFriendViewHolder(this);
            holder.root = convertView;
            holder.image = (AsyncImageView) convertView.findViewById(R.id.avatar);
            // Set once at inflation; recycled views keep this default.
            holder.image.setDefaultImageResId(R.drawable.contact_photo_default_rec);
            holder.title = (TextView) convertView.findViewById(R.id.name);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.button = (Button) convertView.findViewById(R.id.btn_ok);
            convertView.setTag(holder);
        } else {
            holder = (RecommendFriendViewHolder) convertView.getTag();
        }

        holder.title.setText(contact.getDisplayName());
        holder.subtitle.setText(contact.mobile);
        // Read again on each bind, so a contact marked as invited shows a disabled button once its
        // row is bound again, for example after notifyDataSetChanged.
        holder.button.setEnabled(!isInvited(contact));

        if ("vcard".equals(contact.flag)) {
            ImageLoader.loadImage(holder.image, ImageLoader.getImageUrl(contact.getHeadImg(), 0));
            holder.button.setText(R.string.invite_friend);
            // A new listener on each bind replaces the one set for whichever contact the recycled
            // row showed before, so a tap acts on the current position.
            holder.button.setOnClickListener(new SelectClickListener(this, position));
        } else {
            if (ValueUtils.isNotNull(contact.getHeadPhoto())) {
                holder.image.setImageBitmap(contact.getHeadPhoto());
            } else {
                // The image is set in both cases, so a recycled row never keeps an earlier
                // contact's photo.
                holder.image.setImageResource(R.drawable.contact_photo_default_rec);
            }
            holder.button.setText(R.string.button_sms);
            holder.button.setOnClickListener(new RemoveClickListener(this, position));
        }

        return convertView;
    }
}
