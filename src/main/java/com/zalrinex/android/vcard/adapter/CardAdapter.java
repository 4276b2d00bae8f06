package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BusinessCard;

import java.util.ArrayList;

/**
 * Adapter to hold list of card expanded view
 */
public class CardAdapter extends BaseAdapter {

    /**
     * Package-visible so RecommendClickListener can read it. That listener casts it to Activity,
     * so the recommend button needs an Activity context here.
     */
    Context context;
    private ArrayList<BusinessCard> cards = new ArrayList<BusinessCard>();
    private int imageWidth; // width for a image container
    private int imageHeight; // height for a image container

    /**
     * Adapter constructor
     * @param context context object from view
     */
    public CardAdapter(Context context) {
        this.context = context;
        // Read once at construction; every row reuses these pixel sizes.
        imageWidth = ImageLoader.getDimensionPixelSize(this.context, R.dimen.expanded_card_width);
        imageHeight = ImageLoader.getDimensionPixelSize(this.context, R.dimen.expanded_card_height);
    }

    /**
     * Get a card at a position
     * @param location position of the item
     * @return card object
     */
    public BusinessCard getCard(int location) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        return cards.get(location);
    }

    /**
     * Add a list cards
     * @param cards list of cards
     * @return true if added successfully, otherwise false
     */
    public boolean addCards(ArrayList<BusinessCard> cards) {
        boolean ret = false;
        // Cards are appended, never replaced. A null list changes nothing, returns false and skips
        // the refresh. An empty list also returns false but still notifies.
        if (ValueUtils.isNotNull(cards)) {
            ret = this.cards.addAll(cards);
            notifyDataSetChanged();
        }
        return ret;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return cards.size();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        BusinessCard card = getCard(position);

        if (ValueUtils.isNotNull(card)) {
            // The row id is the card id, and RecommendClickListener sends it as the card id extra.
            // The position is used only when the stored entry is null.
            return card.getCardId();
        } else {
            return position;
        }
    }

    /**
     * Get a view to expanded card view at a position
     * @param position position of the card
     * @param convertView view of expanded card
     * @param parent parent view group
     * @return view to expanded card
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CardAdapterHolder holder;

        // if row is not initiated previously
        if (ValueUtils.isNull(convertView)) {
            holder = new CardAdapterHolder(this);

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.expanded_card, null);

            holder.indexView = (TextView) convertView.findViewById(R.id.card_list_item_title);
            holder.selectedBadge = (TextView) convertView.findViewById(R.id.card_list_item_selected_tag);
            holder.detailView = (TextView) convertView.findViewById(R.id.card_list_item_detail_title);
            holder.actionButton = (Button) convertView.findViewById(R.id.card_list_item_action);
            holder.photoView = (AsyncImageView) convertView.findViewById(R.id.card_list_item_photo);
            holder.divider = convertView.findViewById(R.id.card_item_divider);

            // associated the holder with the row view
            convertView.setTag(holder);

        } else {
            holder = (CardAdapterHolder) convertView.getTag();
        }

        // add listener to button to react to user actions
        holder.actionButton.setOnClickListener(new RecommendClickListener(this, position));

        // hide the separator on last row
        if (position == getCount() - 1) {
            // Both branches are needed: a recycled row keeps whatever visibility it had last.
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // load entry from container
        BusinessCard card = getCard(position);

        // Numbering is 1-based, so position 0 shows the placeholder title followed by "1".
        String cardTitle = context.getString(R.string.vcard_placeholder_title) + String.valueOf(position + 1);
        // mark the currently selected card
        if (AppSession.getInstance().getCurrentCardIndex() == position) {
            holder.selectedBadge.setVisibility(View.VISIBLE);
        } else {
            holder.selectedBadge.setVisibility(View.GONE);
        }
        holder.indexView.setText(cardTitle);
        // call item detail
        holder.detailView.setText(context.getString(R.string.expanded_view_call_action_title) + card.getCallCount() + context.getString(R.string.new_card_action_call));

        holder.photoView.setLoadingImage(null);

        // landscape pictures are shown in landscape mode unless the picture type is portrait
        holder.photoView.setLandscape(card.getCardAOrientation() == 1 && card.getCardAType() != 3);

        int tempWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int tempHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        // Picture type 3 uses a fixed height with width = height * 0.95744. For example, 470 px
        // gives 449.99, truncated to 449 px. Other types take the fixed width and fill the height.
        if (card.getCardAType() == 3) {
            tempHeight = imageHeight;
            // width derived from the portrait picture ratio
            tempWidth = (int) (tempHeight * 0.95744F);
        } else {
            tempWidth = imageWidth;
        }

        // The params are reassigned so the new size also applies to recycled rows.
        ViewGroup.LayoutParams lp = holder.photoView.getLayoutParams();
        lp.width = tempWidth;
        lp.height = tempHeight;
        holder.photoView.setLayoutParams(lp);

        holder.photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // default picture for the default card
        if (card.getCardId() == 1) {
            holder.photoView
                    .setImageResource(R.drawable.profile_card_default_picture);
        } else {
            ImageLoader.loadImage(holder.photoView, card.getCardImgA());
        }

        return convertView;
    }
}
