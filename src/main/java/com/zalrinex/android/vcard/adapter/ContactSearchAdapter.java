/*
 * Shows contacts as photo-and-name rows and supplies a search filter. setItems copies the given
 * contacts into both the shown list and originalItems, then appends a header contact with card id
 * -1 when showHeader is set. ContactSearchFilter later replaces the shown list with matches taken
 * from originalItems. Contacts passed to setPendingItems are drawn in the app_sub_black color.
 * addItemById and removeItem change only the shown list, not originalItems.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model2.ContactInfo;

import java.util.ArrayList;

public class ContactSearchAdapter extends BaseAdapter {

    private Context context;
    private ContactSearchFilter filter;
    /**
     * Package-visible because ContactSearchFilter replaces this list when publishing results.
     */
    ArrayList<ContactInfo> items = new ArrayList();
    /**
     * Contacts drawn in the app_sub_black color; membership is tested with contains, so
     * ContactInfo equality decides which rows are marked.
     */
    private ArrayList<ContactInfo> pendingItems = new ArrayList();
    private boolean showHeader = false;
    /**
     * Unfiltered source for ContactSearchFilter; it never contains the header row.
     */
    ArrayList<ContactInfo> originalItems = new ArrayList();
    /**
     * Monitor held by the filter while it hands back originalItems for an empty query.
     */
    final Object lock = new Object();

    public ContactSearchAdapter(Context context, boolean showHeader) {
        this.context = context;
        this.showHeader = showHeader;
    }

    /**
     * Appends, so the header lands after all contacts; getItemsWithoutHeader and addItemById both
     * rely on that last position.
     */
    private void addHeaderRow() {
        if (this.showHeader) {
            ContactInfo header = new ContactInfo();
            header.setDisplayName(this.context.getString(R.string.dltx_xzny_ynrs));
            header.setCardId(-1L);
            this.items.add(header);
        }

    }

    public ContactInfo getItemAt(int position) {
        return this.items.get(position);
    }

    /**
     * Drops the last entry only when it is the header row, as setItems places it.
     */
    public ArrayList<ContactInfo> getItemsWithoutHeader() {
        ArrayList<ContactInfo> contactInfos = new ArrayList();
        contactInfos.addAll(this.items);
        if (!contactInfos.isEmpty()) {
            ContactInfo last = contactInfos.get(contactInfos.size() - 1);
            if (ValueUtils.isNotNull(last) && last.getCardId() == -1L) {
                contactInfos.remove(contactInfos.size() - 1);
            }
        }
        return contactInfos;
    }

    /**
     * Does nothing for card id 0 or when more than four rows are shown. Inserts before the last
     * row, where the header sits: with 3 rows the contact goes to index 2, and with 0 rows
     * Math.max gives index 0. The contact is fetched from MemberCache by owner id and card id.
     */
    public void addItemById(long myId, long cardId) {
        if (cardId != 0L) {
            int count = this.getCount();
            if (count <= 4) {
                ContactInfo selectedContactInfo = MemberCache.getInstance().getContactInfo(myId, cardId);
                this.items.add(Math.max(count - 1, 0), selectedContactInfo);
                this.notifyDataSetChanged();
            }
        }
    }

    public void removeItem(ContactInfo item) {
        this.items.remove(item);
        this.notifyDataSetChanged();
    }

    /**
     * For null input only the shown list is cleared; originalItems keeps its previous contents.
     * The header is still appended when showHeader is set.
     */
    public void setItems(ArrayList<ContactInfo> items) {
        this.items.clear();
        if (ValueUtils.isNotNull(items)) {
            this.items.addAll(items);
            this.originalItems.clear();
            this.originalItems.addAll(items);
        }

        this.addHeaderRow();
        this.notifyDataSetChanged();
    }

    /**
     * Created on the first request and reused afterwards, so every query goes through the same
     * filter instance.
     */
    public Filter getFilter() {
        if (ValueUtils.isNull(this.filter)) {
            this.filter = new ContactSearchFilter(this);
        }

        return this.filter;
    }

    /**
     * Returns the first letter PinyinUtils gives for the display name; the filter also matches
     * queries against it.
     */
    public String getDisplayName(ContactInfo contact) {
        String pinyinName = PinyinUtils.getFirstLetter(contact.getDisplayName());
        return pinyinName;
    }

    /**
     * Copies the contacts and requests no redraw, so the new marking shows on the next getView.
     */
    public void setPendingItems(ArrayList<ContactInfo> items) {
        this.pendingItems.clear();
        if (ValueUtils.isNotNull(items)) {
            this.pendingItems.addAll(items);
        }

    }

    public int getCount() {
        int count = this.items.size();
        return count;
    }

    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    /**
     * Uses the card id, so the header row reports -1; the position is used only for a null entry.
     */
    public long getItemId(int position) {
        ContactInfo item = this.getItemAt(position);
        return ValueUtils.isNotNull(item) ? item.getCardId() : (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ContactSearchHolder holder;
        if (ValueUtils.isNull(convertView)) {
            holder = new ContactSearchHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.contact_search_name_image_item, (ViewGroup)null);
            holder.photoView = (AsyncImageView)convertView.findViewById(R.id.photo);
            holder.nameView = (TextView)convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ContactSearchHolder)convertView.getTag();
        }

        ContactInfo item = this.getItemAt(position);
        String name = item.getDisplayName();
        holder.nameView.setText(name);
        // Default and failure images are reset on every bind, because a recycled row may carry
        // another contact's settings.
        holder.photoView.setDefaultImageResId(R.drawable.default_group_img);
        holder.photoView.setLoadFailImage(R.drawable.default_group_img);
        // Photo priority: a head image loads its thumbnail. Otherwise a row whose name equals the
        // header text gets the second group image, and a name equal to the dltx_mbd_mbd string
        // gets the user image.
        if (ValueUtils.isNotEmpty(item.getHeadImg())) {
            String imageUrl = ImageLoader.getThumbnailUrl(item.getHeadImg(), 0);
            ImageLoader.display(holder.photoView, imageUrl);
        } else if (name.equals(this.context.getString(R.string.dltx_xzny_ynrs))) {
            holder.photoView.setDefaultImageResId(R.drawable.default_group_img2);
        } else if (name.equals(this.context.getString(R.string.dltx_mbd_mbd))) {
            holder.photoView.setDefaultImageResId(R.drawable.default_user_img);
        }

        if (this.pendingItems.contains(item)) {
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.app_sub_black));
        } else {
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.app_content_color));
        }

        return convertView;
    }
}
