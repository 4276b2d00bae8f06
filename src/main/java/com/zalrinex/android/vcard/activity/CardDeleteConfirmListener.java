package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.account.CardManager;

class CardDeleteConfirmListener implements DialogInterface.OnClickListener {

    final CardcaseActivity activity;

    CardDeleteConfirmListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE. Any other button only dismisses the dialog.
        if (which == -1) {
            // selectedCards is removed from the manager, then the cache, then the adapter. The
            // selected count is reset only in edit mode.
            CardManager.getInstance().removeCards(activity.selectedCards);
            CardCache.getInstance().deleteCards(activity.selectedCards);
            activity.cardAdapter.removeItems(activity.selectedCards);
            if (activity.isBottomPopupShowing) {
                activity.updateBottomCount(0);
            }
            activity.refreshData(false);
        }
        dialog.dismiss();
    }
}
