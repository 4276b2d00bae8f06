/*
 * Dispatches clicks on the transmit screen's buttons by view id. One button asks to confirm
 * finishing, one toggles select-all, and the confirm button acts according to the activity's
 * intentCode.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.helper.ImageLoader;

class CardcaseTransmitClickListener implements View.OnClickListener {

    final CardcaseTransmitActivity activity;

    CardcaseTransmitClickListener(CardcaseTransmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131363388:
                activity.showFinishConfirm();
                break;
            case 2131363295:
                // allSelected mirrors the adapter state, so each click flips both of them
                // together.
                if (!activity.allSelected) {
                    activity.allSelected = true;
                    activity.cardAdapter.selectAll(true);
                } else {
                    activity.allSelected = false;
                    activity.cardAdapter.selectAll(false);
                }
                break;
            case 2131361970:
                ImageLoader.playSound(activity.confirmButton, 2131296373);
                // Intent codes 2004 and 2006 transmit the selected cards directly. Code 431 sends
                // them to the message tag through CardManager, with the activity as callback. Any
                // other code calls onConfirm.
                if (activity.intentCode == 2004
                        || activity.intentCode == 2006) {
                    activity.transmitCards(activity.cardAdapter.getSelectedItems());
                } else if (431 == activity.intentCode) {
                    // For code 431, a dialog is shown before the send starts, and nothing happens
                    // when the selection is null.
                    if (ValueUtils.isNotNull(activity.cardAdapter.getSelectedItems())) {
                        AppUtils.showDialog(activity, 2131165385);
                        CardManager.getInstance().sendCards(activity.messageTagId,
                                activity.cardAdapter.getSelectedItems(), activity);
                    }
                } else {
                    activity.onConfirm();
                }
                break;
        }
    }
}
