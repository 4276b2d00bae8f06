/*
 * Handles the two entries of a session's menu dialog. Entry 0 stores the selected session's name
 * in preferences, and entry 1 deletes the current session unless its account id is 1. The dialog
 * is closed afterwards whichever entry was tapped.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.MessageDataManager;

class MessageSessionMenuListener implements AdapterView.OnItemClickListener {
    final MessageMainActivity activity;

    MessageSessionMenuListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // selectedPosition is a list position, so one is subtracted to reach the adapter
            // index, as in the item click handler.
            PreferenceStore.getInstance().putValue("messagesessionlistname", activity.adapter.getSessionName(activity.selectedPosition - 1));

        } else if (position == 1) {
            // Sessions from account id 1 cannot be deleted; a toast is shown instead.
            if (activity.currentMessage.getFromAccountId() == 1L) {
                AppUtils.showShortResToast(R.string.title_message_info_session_cannot_delete, new Object[0]);
            } else {
                //delete message session
                MessageDataManager.getInstance().deleteMessageSession(
                        activity.currentMessage.getFromAccountId(),
                        activity.currentMessage.getTagId());
                // The session is removed from stored data first, then from the adapter, so the
                // list updates without a full reload.
                activity.adapter.removeSession(activity.currentMessage);
            }
        }
        // Runs for every position, so entries other than 0 and 1 just close the dialog.
        activity.dialog.dismiss();
    }
}
