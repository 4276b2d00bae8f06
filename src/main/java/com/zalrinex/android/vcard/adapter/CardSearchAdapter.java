/*
 * Shows nearby-person search results with an action button on each row, and supports filtering
 * through CardFilter. allCards holds the full set and displayedCards holds what is shown; setCards
 * fills both, while CardFilter reads allCards and publishes through resetCards, which replaces
 * only the displayed list. getView looks up each card's group id in CardCache and a stored request
 * flag to choose the button's label and style. It then hands the group id to SwapClickListener,
 * which reports clicks to the listener set by setListener.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.NearbyPerson;

import java.util.ArrayList;

public class CardSearchAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * The filtered rows actually shown; getCount, getItem and getItemId all read this list.
     */
    private ArrayList<NearbyPerson> displayedCards = new ArrayList<NearbyPerson>();

    private CardFilter filter;

    SwapActionListener listener;

    /**
     * The unfiltered cards read by CardFilter; setCards points it at the caller's list rather than
     * a copy.
     */
    ArrayList<NearbyPerson> allCards = new ArrayList<NearbyPerson>();
    /**
     * Monitor that CardFilter holds while it reads allCards for an empty prefix.
     */
    final Object lock = new Object();

    public CardSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces only the displayed list and keeps allCards, so a later filter still starts from the
     * full set.
     */
    final void resetCards(ArrayList<NearbyPerson> cards) {
        this.displayedCards.clear();

        if (ValueUtils.isNotNull(cards)) {
            displayedCards.addAll(cards);
        }
        notifyDataSetChanged();
    }

    public NearbyPerson getCard(int position) {
        return displayedCards.get(position);
    }

    public void setListener(SwapActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument empties the display but leaves allCards as it was.
     */
    public void setCards(ArrayList<NearbyPerson> cards) {
        displayedCards.clear();
        if (ValueUtils.isNotNull(cards)) {
            displayedCards.addAll(cards);
            allCards = cards;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return displayedCards.size();
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (ValueUtils.isNull(filter)) {
            filter = new CardFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        // The card id serves as the row id.
        return displayedCards.get(position).getCardId();
    }

    @Override
    public View getView(int position, View reusedView, ViewGroup parent) {

        SearchItemViewHolder viewHolder = null;
        if (ValueUtils.isNull(reusedView)) {
            reusedView = LayoutInflater.from(context).inflate(R.layout.list_item_search_result, null, false);

            viewHolder = new SearchItemViewHolder(this);

            viewHolder.avatar = (AsyncImageView) reusedView.findViewById(R.id.iv_contact_avatar);
            viewHolder.avatar.setDefaultImageResId(R.drawable.ic_default_card_photo);

            viewHolder.companyText = (TextView) reusedView.findViewById(R.id.tv_contact_company);
            viewHolder.detailText = (TextView) reusedView.findViewById(R.id.tv_contact_detail);
            viewHolder.nameText = (TextView) reusedView.findViewById(R.id.tv_contact_name);
            viewHolder.distanceText = (TextView) reusedView.findViewById(R.id.tv_swapcard_distance);
            viewHolder.actionButton = (Button) reusedView.findViewById(R.id.btn_contact_swapcard);
            viewHolder.badge = (ImageView) reusedView.findViewById(R.id.iv_contact_badge);
            viewHolder.typeIcon = (ImageView) reusedView.findViewById(R.id.iv_contact_status);
            viewHolder.statusIcon = (ImageView) reusedView.findViewById(R.id.iv_contact_requestcode);
            viewHolder.directionIcon = (ImageView) reusedView.findViewById(R.id.iv_contact_direction);

            viewHolder.actionButton.setTag(position);
            
            reusedView.setTag(viewHolder);
        } else {
            viewHolder = (SearchItemViewHolder) reusedView.getTag();
        }

        // Resets the button to its normal background and enabled style on every bind, since a
        // recycled row may still show a previous card's requested style.
        viewHolder.actionButton.setBackgroundResource(R.drawable.btn_tinyaction_pressed);
        ImageLoader.setEnabledStyle(viewHolder.actionButton, true, R.color.tiny_btn_text_color);

        NearbyPerson card = getCard(position);

        int groupId = 0;

        CardCache cache = CardCache.getInstance();

        // A positive group id means the card already belongs to a group.
        groupId = cache.getGroupId(card.getCardId());

        if (groupId > 0) {
            // Storing the id on the card lets CardFilter's -1 condition and the type icon below
            // see it.
            card.setGroupId(groupId);
            viewHolder.actionButton.setText(R.string.add_contact);
        } else {
            // The request flag's key is the prefix followed by the card id and then the account
            // id: card 42 with account 7 reads KEY_IS_VCARD_SEND_SWAP_REQUEST427.
            boolean isRequested = PreferenceStore.getInstance().getBoolean(
                    "KEY_IS_VCARD_SEND_SWAP_REQUEST" + card.getCardId()
                            + AppSession.getInstance().getAccountId(), false);
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            if (isRequested) {
                viewHolder.actionButton.setBackgroundColor(context.getResources().getColor(
                        R.color.text_light_gray));
                viewHolder.actionButton.setText(R.string.action_cancel);
                ImageLoader.setEnabledStyle(viewHolder.actionButton, false);
            }
        }

        // The listener keeps the group id from this bind; a positive id routes the click to
        // onCancelSwap, and any other value routes it to onRequestSwap.
        viewHolder.actionButton.setOnClickListener(new SwapClickListener(this, groupId, position));

        // Card id 1 gets a fixed default image and no download.
        if (1L == card.getCardId()) {
            viewHolder.avatar.setDefaultImageResId(R.drawable.ic_mymaya_default);
        } else {
            String image = ImageLoader.getImageUrl(card.getHeadImg(), 0);
            viewHolder.avatar.setDefaultImageResId(R.drawable.ic_default_card_photo);
            ImageLoader.loadImage(viewHolder.avatar, image);
        }

        viewHolder.nameText.setText(card.getPersonName());
        viewHolder.detailText.setText(card.getJob());

        viewHolder.companyText.setText(card.getCompanyName());

        viewHolder.distanceText.setText(String.valueOf(card.getDistance()));
        // Rounds to two decimals by scaling, adding 0.5 and truncating: 3.14159 becomes 314.659,
        // then 314, then 3.14, shown as 3.14m. This replaces the unrounded text set just above.
        double distance = (int) (card.getDistance() * 100.0 + .5);
        double rDistance = distance / 100;
        viewHolder.distanceText.setText(String.valueOf(rDistance) + "m");

        Drawable drawable = null;
        // Sex 0 picks the male drawable; any other value picks the female one.
        if (card.getSex() == 0) {
            drawable = context.getResources().getDrawable(R.drawable.male);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.female);
        }

        viewHolder.directionIcon.setImageDrawable(drawable);

        viewHolder.typeIcon.setImageResource(ImageLoader.getGroupIconResId(card.getGroupId()));

        int business = card.getBusiness();
        // Business 0 hides the badge; any other value shows its bitmap.
        if (0 == business) {
            viewHolder.badge.setVisibility(View.GONE);
        } else {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setImageBitmap(ImageLoader.getBusinessBitmap(context, business));
        }

        return reusedView;
    }
}
