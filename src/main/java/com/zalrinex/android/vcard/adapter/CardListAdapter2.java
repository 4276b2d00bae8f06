/*
 * Keeps its own copy of the card pairs plus one selected index, and each setter refreshes the
 * list. getView inflates a row only when no recycled view is given, caches its children in a
 * CardListHolder2 tag, and fills the row either as a card or as the trailing add row.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * My-card popup list: one row per card (its number and the name/value pair MyCardActivity builds
 * for it, the swap count), the selected card ticked, then one trailing row that adds a card.
 */
public class CardListAdapter2 extends BaseAdapter {

    private Context context;

    /**
     * setItems clears this list and copies the given elements into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private ArrayList<NameValuePair> items = new ArrayList<NameValuePair>();

    /**
     * -1 ticks no row because no position equals it; an index at or past the card count also ticks
     * nothing, since the add row always hides its tick.
     */
    private int selectedIndex = -1;

    public CardListAdapter2(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<NameValuePair> items) {
        this.items.clear();
        // A null argument leaves only the add row.
        if (ValueUtils.isNotNull(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * The cards plus the add row.
     */
    @Override
    public int getCount() {
        // For example, 3 cards give 4 rows: positions 0 to 2 are cards and position 3 is the add
        // row, so an empty list still shows the add row.
        return items.size() + 1;
    }

    /**
     * Null for the add row.
     */
    @Override
    public Object getItem(int position) {
        return (position < items.size()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardListHolder2 holder;
        if (ValueUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lsv_pop_act_my_card, parent, false);
            holder = new CardListHolder2();
            holder.titleView = (TextView) convertView.findViewById(R.id.card_title);
            holder.countView = (TextView) convertView.findViewById(R.id.subtitle);
            holder.checkedView = (ImageView) convertView.findViewById(R.id.checked);
            convertView.setTag(holder);
        } else {
            holder = (CardListHolder2) convertView.getTag();
        }

        if (position < items.size()) {
            NameValuePair pair = items.get(position);
            // Numbering is 1-based, as on the card list of the card detail screen.
            holder.titleView.setText(context.getString(R.string.vcard_placeholder_title) + (position + 1));
            holder.countView.setText(pair.getName() + " " + pair.getValue());
            holder.countView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the tick's space in the layout, unlike GONE.
            holder.checkedView.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.titleView.setText(R.string.add_new_card_text);
            // Every visibility is set in both branches, because a recycled view may have last
            // shown either kind of row.
            holder.countView.setVisibility(View.GONE);
            holder.checkedView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
