/*
 * Lists cards as FilterItems followed by one extra add-button row. getView binds each card row's
 * name, count, highlight and lock icon, and inflates a new add-button row every time. The row
 * chosen through setSelectedPosition is highlighted, and the lock icon depends on a lock password
 * read from PreferenceStore once at construction.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.FilterItem;

import java.util.ArrayList;

public class CardListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Read once in the constructor, so later changes to the stored value are not picked up by this
     * adapter.
     */
    private String lockPassword;
    private ArrayList<FilterItem> cards = new ArrayList<FilterItem>();

    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition = -1;

    private int textColor;
    private int selectedTextColor;
    private int backgroundColor;
    /**
     * When true, getView leaves the lock icon's visibility untouched.
     */
    private boolean showLockIcon = false;

    public CardListAdapter(Context context,boolean showLockIcon) {

        this.context = context;

        lockPassword = PreferenceStore.getInstance().getString(
                "KEY_CARDCASE_COLLECT_LOCKED_PWD", "");
        
        this.showLockIcon = showLockIcon;

        textColor = this.context.getResources().getColor(R.color.gray);
        selectedTextColor = this.context.getResources().getColor(R.color.darkorange);
        backgroundColor = this.context.getResources().getColor(R.color.cardcase_menu);
    }

    public FilterItem getCard(int position) {
        return cards.get(position);
    }

    /**
     * Returns the live list; changes made through it show only after notifyDataSetChanged.
     */
    public ArrayList<FilterItem> getCards() {
        return this.cards;
    }

    /**
     * Inserts at getCount() - 3, two places before the end of the card list: with five cards the
     * new one goes to index 3, ahead of the last two. It needs at least two cards, or the index is
     * negative and ArrayList.add throws.
     */
    public boolean addCard(FilterItem card) {
        boolean added = false;

        if (ValueUtils.isNotNull(card)) {
            int position = getCount() - 3;
            this.cards.add(position, card);
            notifyDataSetChanged();
        }

        return added;
    }

    /**
     * A null list changes nothing and returns false; otherwise the result is addAll's, which is
     * false for an empty list.
     */
    public boolean replaceCards(ArrayList<FilterItem> newCards) {
        boolean added = false;
        if (ValueUtils.isNotNull(newCards)) {
            this.clearCards();
            added = this.cards.addAll(newCards);
            notifyDataSetChanged();
        }

        return added;
    }

    /**
     * Does not notify the list.
     */
    public void clearCards() {
        this.cards.clear();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    // one extra row for the trailing add button
    @Override
    public int getCount() {
        return cards.size() + 1;
    }

    @Override
    public Object getItem(int index) {
        return getCard(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View reusedView, ViewGroup parent) {

        View view = null;

        // The last position, getCount() - 1, is the add button; every other position is the card
        // at the same index.
        if (position != getCount() - 1) {
            CardItemViewHolder viewHolder = null;
            // The add-button row carries no tag, so when it comes back as reusedView a new card
            // row is inflated instead of being cast.
            if (ValueUtils.isNull(reusedView) || ValueUtils.isNull(reusedView.getTag())) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_cardcase_card, null);
                viewHolder = new CardItemViewHolder(this);
                viewHolder.container = (RelativeLayout) view.findViewById(R.id.rl_cardcase_card_item_container);
                viewHolder.nameText = (TextView) view.findViewById(R.id.tv_cardcase_card_item_name);
                viewHolder.lockIcon = (ImageView) view.findViewById(R.id.iv_cardcase_lock_icon);
                viewHolder.countText = (TextView) view.findViewById(R.id.tv_cardcase_card_item_count);
                view.setTag(viewHolder);
            } else {
                view = reusedView;
                viewHolder = (CardItemViewHolder) view.getTag();
            }

            FilterItem card = getCard(position);

            String name = card.getText().trim();
            viewHolder.nameText.setText(name);
            viewHolder.countText.setText("(" + card.getPriority() + ")");

            // The selected row uses the selectable_item drawable; every other row resets to the
            // solid menu colour, which clears a highlight left on a recycled view.
            if (selectedPosition == position) {
                viewHolder.container.setBackgroundResource(R.drawable.selectable_item);
                viewHolder.nameText.setTextColor(selectedTextColor);
                viewHolder.countText.setTextColor(selectedTextColor);
            } else {
                viewHolder.container.setBackgroundColor(backgroundColor);
                viewHolder.nameText.setTextColor(textColor);
                viewHolder.countText.setTextColor(textColor);
            }

            // The lock shows when the card's status code is -1 and a lock password is stored.
            if (!showLockIcon) {
                if (card.getStatusCode() == -1 && ValueUtils.isNotEmpty(lockPassword)) {
                    viewHolder.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.lockIcon.setVisibility(View.GONE);
                }
            }

        } else {
            // Inflated anew each time and never recycled, since its view has no holder tag.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_cardcase_add_button, null);
        }

        return view;
    }

}
