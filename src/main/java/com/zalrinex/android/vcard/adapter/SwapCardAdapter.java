/*
 * Shows the cards received in a swap as rows with a check box and returns the ones the user keeps.
 * setItems replaces the list and resets every tick, toggleItem flips one position's tick and
 * redraws, and getItems walks the positions to collect the ticked cards. Tick state is kept by
 * position, not by card, so it only holds until the next setItems; getView reads the same state to
 * draw each row's box.
 */
package com.zalrinex.android.vcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.VcardDetail;

import java.util.ArrayList;

/**
 * Cards received in a swap. Every card starts ticked; a tap on a row ticks or unticks it, and
 * getItems returns the cards still ticked.
 */
public class SwapCardAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<VcardDetail> items = new ArrayList<VcardDetail>();

    /**
     * Unticked positions; positions never set read as ticked.
     */
    private SparseBooleanArray uncheckedPositions = new SparseBooleanArray();

    public SwapCardAdapter(Activity activity) {
        // Used only to get the inflater for new rows in getView.
        this.context = activity;
    }

    public void setItems(ArrayList<VcardDetail> items) {
        this.items.clear();
        // Ticks are stored by position, so they are cleared along with the list; otherwise an old
        // untick would land on whichever new card takes that position.
        uncheckedPositions.clear();
        // A null list leaves the adapter empty.
        if (ValueUtils.isNotNull(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public ArrayList<VcardDetail> getItems() {
        ArrayList<VcardDetail> checked = new ArrayList<VcardDetail>();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            // A position never toggled reads false, so its card counts as ticked. With three cards
            // and only position 1 toggled, cards 0 and 2 are returned.
            if (!uncheckedPositions.get(i)) {
                checked.add(items.get(i));
            }
        }
        return checked;
    }

    public void toggleItem(int position) {
        // An unset position reads false, so the first toggle stores true (unticked) and a second
        // stores false (ticked again).
        uncheckedPositions.put(position, !uncheckedPositions.get(position));
        notifyDataSetChanged();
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
        return items.get(position).getCardId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwapCardHolder holder;
        if (ValueUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lsv_act_swap_card_multi, parent, false);
            holder = new SwapCardHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.avatarView = (AsyncImageView) convertView.findViewById(R.id.avatar);
            holder.avatarView.setDefaultImageResId(R.drawable.contact_photo_default_rec);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.jobView = (TextView) convertView.findViewById(R.id.job);
            holder.companyView = (TextView) convertView.findViewById(R.id.company);
            convertView.setTag(holder);
        } else {
            holder = (SwapCardHolder) convertView.getTag();
        }

        VcardDetail card = items.get(position);
        // Null name parts become empty so the row never shows "null". The surname comes first with
        // no separator, so a card with only a first name shows just that.
        String surname = ValueUtils.isNotNull(card.getSurname()) ? card.getSurname() : "";
        String firstName = ValueUtils.isNotNull(card.getFirstName()) ? card.getFirstName() : "";
        holder.nameView.setText(surname + firstName);
        holder.jobView.setText(card.getJob());
        holder.companyView.setText(card.getCompanyName());
        ImageLoader.loadImage(holder.avatarView, ImageLoader.getImageUrl(card.getHeadImg(), 0));
        // The row click toggles the tick, so the box itself only shows it.
        holder.checkBox.setClickable(false);
        // Set on every call because a recycled row still shows the tick of the card it last held.
        holder.checkBox.setChecked(!uncheckedPositions.get(position));

        return convertView;
    }
}
