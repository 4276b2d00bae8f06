/*
 * Shows a list of nearby people with search filtering and per-row actions. The adapter keeps two
 * lists: items is what is shown, and allItems is the full set that CardNameFilter searches before
 * it pushes matches back through replaceItems. Rows are recycled through FilterableRowHolder tags,
 * and every bind resets the action label, photo, distance, texts and badge, so a reused row keeps
 * none of its old state. A tap on an enabled action label goes to ResultClickListener, which
 * updates the row's attention status and calls the ItemCallback set with setListener.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.NearbyPerson;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Adapter to add filtering feature to list
 */

public class FilterableCardAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private ArrayList<NearbyPerson> items = new ArrayList<NearbyPerson>();
    /**
     * Full unfiltered list that CardNameFilter reads; it is package-private for that reason, and
     * setItems stores the caller's own list here rather than a copy.
     */
    ArrayList<NearbyPerson> allItems = new ArrayList<NearbyPerson>();
    private CardNameFilter filter;
    /**
     * CardNameFilter holds this lock while it reads allItems for an empty query.
     */
    final Object filterLock = new Object();
    /**
     * ResultClickListener reads this; while it is null, taps on action labels change nothing.
     */
    ItemCallback listener;

    public FilterableCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null view is skipped; color and text are resource ids, and a background of 0 removes the
     * view's background.
     */
    private void styleView(TextView view, int background, int color, int text) {
        if (ValueUtils.isNotNull(view)) {
            view.setTextColor(context.getResources().getColor(color));
            view.setBackgroundResource(background);
            view.setText(text);
        }
    }

    /**
     * Called from CardNameFilter.publishResults; it replaces only the shown list, and null leaves
     * it empty.
     */
    void replaceItems(ArrayList<NearbyPerson> items) {
        this.items.clear();
        if (ValueUtils.isNotNull(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * ArrayList.get throws for a position outside the shown list, so callers must pass a position
     * within getCount.
     */
    public NearbyPerson getCard(int location) {
        NearbyPerson card = items.get(location);
        if (!ValueUtils.isNotNull(card)) {
            return null;
        }
        return card;
    }

    /**
     * Set the listener for the item call backs
     * @param listener instance that implement the interface
     */
    public void setListener(ItemCallback listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<NearbyPerson> items) {
        this.items.clear();
        // On null the shown list is emptied but allItems keeps its previous list.
        if (ValueUtils.isNotNull(items)) {
            this.items.addAll(items);
            this.allItems = items;
        }
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        // A position of -1 means no item, so nothing is marked, but the list is still redrawn.
        if (position != -1) {
            NearbyPerson card = getCard(position);
            card.setAttentionStatus(3);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Created once on first use; later calls return the same filter.
        if (ValueUtils.isNull(filter)) {
            filter = new CardNameFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the card, not the position.
        return items.get(position).getCardId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterableRowHolder holder;

        // if row is not initiated previously
        if (ValueUtils.isNull(convertView)) {

            convertView = LayoutInflater.from(context).inflate(R.layout.place_holder_search_result_item, parent, false);

            holder = new FilterableRowHolder(this);

            holder.photoView = (AsyncImageView) convertView.findViewById(R.id.place_holder_photo);
            holder.photoView.setDefaultImageResId(R.drawable.placeholder_contact_photo_no_round);

            holder.badgeIcon = (ImageView) convertView.findViewById(R.id.place_holder_badge);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.place_holder_status_icon);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.place_holder_select_type_icon);

            holder.nameView = (TextView) convertView.findViewById(R.id.place_holder_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.place_holder_subtitle);
            holder.infoView = (TextView) convertView.findViewById(R.id.place_holder_info);

            holder.actionLabel = (TextView) convertView.findViewById(R.id.place_holder_action);
            holder.distanceView = (TextView) convertView.findViewById(R.id.place_holder_distance);

            // associated the holder with the row view
            convertView.setTag(holder);
        } else {
            holder = (FilterableRowHolder) convertView.getTag();
        }

        // update the action label; only statuses 0 and 3 allow an action
        NearbyPerson data = items.get(position);
        int status = data.getAttentionStatus();
        // For status 2 the label shows the pending title and for any other status except 0 and 3
        // the required title; the listener is cleared so a recycled row loses any old action.
        if (status != 3 && status != 0) {
            if (status == 2) {
                styleView(holder.actionLabel, 0, R.color.white, R.string.search_result_add_button_pending_title);
            } else {
                styleView(holder.actionLabel, 0, R.color.white, R.string.search_result_add_button_required_title);
            }
            holder.actionLabel.setOnClickListener(null);
        } else {
            styleView(holder.actionLabel, R.drawable.connect_map, R.color.color_primary_op80, R.string.search_result_add_button_title);
            // The current status goes with the listener, so ResultClickListener can choose the
            // next status.
            holder.actionLabel.setOnClickListener(
                    new ResultClickListener(this, status, position, data));
        }

        // replace with anonymous user image
        if (1 == data.getCardId()) {
            // Card id 1 only gets the anonymous default image and starts no image load.
            holder.photoView.setDefaultImageResId(R.drawable.anynomous_user);
        } else {
            String imageUrl = ImageLoader.getImageUrl(data.getHeadImg(), 0);
            holder.photoView.setDefaultImageResId(R.drawable.placeholder_contact_photo_no_round);
            ImageLoader.loadImage(holder.photoView, imageUrl);
        }

        // Display distance to the friend
        double distance = data.getDistance();
        // Distances over 1000 show in km with at most one fraction digit, so 1534 shows "1.5km";
        // otherwise the value is truncated to whole meters, so 1000 shows "1000m" and 999.7 shows
        // "999m". NumberFormat uses the default locale, so the decimal sign can differ.
        if (distance > 1000) {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(1);
            holder.distanceView.setText(nf.format(distance / 1000) + "km");
        } else {
            holder.distanceView.setText((int) distance + "m");
        }

        holder.nameView.setText(data.getPersonName());
        holder.subtitleView.setText(data.getCompanyName());
        holder.infoView.setText(data.getJob());

        // A business value of 0 hides the badge; other values show the icon that
        // ImageLoader.getBusinessIcon returns for that value.
        if (data.getBusiness() == 0) {
            holder.badgeIcon.setVisibility(View.GONE);
        } else {
            holder.badgeIcon.setVisibility(View.VISIBLE);
            holder.badgeIcon.setImageBitmap(ImageLoader.getBusinessIcon(context, data.getBusiness()));
        }
        return convertView;
    }

}
