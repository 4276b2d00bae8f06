package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

/**
 * Dialog handler holding a card id and a confirm flag fixed at construction. Only the positive
 * button with confirm false opens a chat, through openChat(cardId, 0L, true). Every other
 * combination just dismisses the dialog.
 */
class CardcaseDeleteDialogListener implements DialogInterface.OnClickListener {

    final CardcaseActivity activity;
    final boolean confirm;
    final long cardId;

    CardcaseDeleteDialogListener(CardcaseActivity activity, boolean confirm, long cardId) {
        this.activity = activity;
        this.confirm = confirm;
        this.cardId = cardId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which && !confirm) {
            activity.openChat(cardId, 0L, true);
        }
        dialog.dismiss();
    }
}
