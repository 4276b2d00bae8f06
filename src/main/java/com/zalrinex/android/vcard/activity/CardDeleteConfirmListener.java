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
            // targetCards is removed from the manager, then the cache, then the adapter. The
            // selected count is reset only in edit mode.
            CardManager.getInstance().removeCards(activity.targetCards);
            CardCache.getInstance().deleteCards(activity.targetCards);
            activity.cardAdapter.removeCards(activity.targetCards);
            if (activity.isEditMode) {
                activity.updateSelectedCount(0);
            }
            activity.refreshData(false);
        }
        dialog.dismiss();
    }
}
