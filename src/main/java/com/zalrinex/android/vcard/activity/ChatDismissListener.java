/*
 * Click handler that closes the activity's popupDialog, so that dialog field must be set before
 * any click arrives.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChatDismissListener implements OnClickListener {
    final MessageChatActivity activity;

    ChatDismissListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupDialog.dismiss();
    }
}
