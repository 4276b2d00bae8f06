/*
 * Handles taps on the card list of the card screen. It logs an analytics event, then does one of
 * three things: opens the add-card flow when there are no cards, switches the selected card, or
 * treats the slot after the last card as a request to add one. The popup is hidden after every
 * tap.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.account.AppSession;

class CardItemClickListener implements AdapterView.OnItemClickListener {

    final MyCardActivity activity;

    CardItemClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AnalyticsHelper.logEvent(activity, "MyCardActivity_AddMyCardTwo");

        // When the list is empty, every tap goes to the add-card screen, whatever the position.
        if (ValueUtils.isEmpty(activity.cardList) || activity.cardList.size() == 0) {
            activity.openAddCard();
        } else {
            AppSession appSession = AppSession.getInstance();
            int cardCount = activity.cardList.size();
            if (position < cardCount) {
                // Tapping the card that is already selected does nothing. Otherwise the new index
                // is written to the activity, the shared session and the adapter, so all three
                // agree before the card is shown.
                if (position != activity.currentIndex) {
                    activity.currentIndex = position;
                    appSession.setSelectedIndex(activity.currentIndex);
                    activity.cardAdapter.setSelectedIndex(activity.currentIndex);
                    activity.showCard(activity.currentIndex);
                }
            } else {
                // the item after the last card adds a new one
                activity.checkSwapRequest(cardCount);
            }
        }
        activity.hidePopup();
    }

}
