/*
 * Dispatches clicks on MyCardActivity's title, header buttons, card content and popup entries by
 * view id. Several branches read activity.cardList. The card-content branch reloads that list and
 * currentIndex from AppSession, while the other branches use whatever list is already held. The
 * add and settings popup entries log an analytics event and hide the popup after acting.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class MyCardClickListener implements View.OnClickListener {
    final MyCardActivity activity;

    MyCardClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_title:
                activity.showPopup();
                break;
            case R.id.mycard_right_add:
                activity.toggleTip();
                break;
            case R.id.mycard_scan_qr:
                // A null card list counts as zero cards when checking the swap request.
                int size = 0;
                if (ValueUtils.isNotNull(activity.cardList)) {
                    size = activity.cardList.size();
                }
                activity.checkSwapRequest(size);
                break;
            case R.id.mycard_content:
                // The index and card list are taken fresh from AppSession, so the screen follows
                // the session state rather than a stale copy.
                activity.currentIndex = AppSession.getInstance().getCurrentIndex();
                activity.cardListResponse = AppSession.getInstance().getCardListResponse();
                if (ValueUtils.isNotNull(activity.cardListResponse)) {
                    activity.cardList = activity.cardListResponse.getCardList();

                    if (ValueUtils.isNotNull(activity.cardList) && activity.cardList.size() > 0) {
                        // An index past the end is clamped to the last card and saved back to
                        // AppSession; for example, index 3 with 2 cards becomes 1.
                        if (activity.currentIndex >= activity.cardList.size()) {
                            activity.currentIndex = activity.cardList.size() - 1;
                            AppSession.getInstance().setCurrentIndex(activity.currentIndex);
                        }
                        activity.showCard(activity.currentIndex);
                    } else {
                        // With no cards, or no card list response at all, the empty card state and
                        // the tip layout are shown.
                        activity.showCardState(true, true);
                        activity.showTipLayout();
                    }
                } else {
                    activity.showCardState(true, true);
                    activity.showTipLayout();
                }
                break;
            case R.id.mycard_pop_add:
                AnalyticsHelper.logEvent(activity, "MyCardActivity_AddMyCardOne");
                int length = 0;
                if (ValueUtils.isNotNull(activity.cardList)) {
                    length = activity.cardList.size();
                }
                activity.checkSwapRequest(length);
                activity.hidePopup();
                break;
            case R.id.mycard_pop_settings:
                AnalyticsHelper.logEvent(activity, "MyCardActivity_EditMyCard");

                // Editing needs at least one card; the card at currentIndex is passed on as it
                // stands.
                if (ValueUtils.isNotNull(activity.cardList)
                        && activity.cardList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_CODE_NAME",
                            2030);
                    // The card is sent as a Serializable extra, so the cast throws
                    // ClassCastException if the card object is not Serializable.
                    intent.putExtra("INTENT_KEY_MY_CARD_ENTITY",
                            (Serializable) activity.cardList.get(activity.currentIndex));
                    AppUtils.startActivity(activity,
                            NewCardInfomationEditActivity.class, intent);
                } else {
                    // With no cards, a toast is shown instead of opening the editor.
                    AppUtils.showShortResToast(R.string.title_card_create_tip,
                            new Object[0]);
                }
                activity.hidePopup();
                break;
            default:
                break;
        }
    }
}
