/*
 * Lists the session's business cards in a non-scrolling list with no dividers and shows their
 * combined count above it. initViews reads the card list result from AppSession, hands the list to
 * a CardAdapter, and sums getCardCount over the cards for the counter.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.CardAdapter;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.widget.NoScrolListView;

import java.util.ArrayList;

/**
 * 我的名片列表
 */
public class MyInfoCardListActivity extends com.zalrinex.android.vcard.BaseActivity {
    private TextView countView;

    private NoScrolListView cardListView;

    private void initViews() {
        setContentView(R.layout.activity_my_info_card_list);
        super.initTop();
        super.setTopTitle(R.string.title_mine_my_card_list);
        countView = (TextView) findViewById(R.id.countView);

        cardListView = (NoScrolListView) findViewById(R.id.cardListView);
        cardListView.setDivider(null);
        cardListView.setDividerHeight(0);
        CardAdapter adapter = new CardAdapter(this);
        cardListView.setAdapter(adapter);

        // The counter is the sum of getCardCount over all cards, for example 2 + 4 = 6. It stays 0
        // when the result or its list is null.
        int businessCount = 0;
        CardListResult cardList = AppSession.getInstance().getCardListResult();
        if (ValueUtils.isNotNull(cardList)) {
            ArrayList<BusinessCard> businessCards = cardList.getCardList();
            // The list is passed to the adapter before the null check that guards the counting
            // loop.
            adapter.addCards(businessCards);
            if (ValueUtils.isNotNull(businessCards)) {
                for (BusinessCard card : businessCards) {
                    businessCount += card.getCardCount();
                }
            }
        }
        countView.setText(String.valueOf(businessCount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
