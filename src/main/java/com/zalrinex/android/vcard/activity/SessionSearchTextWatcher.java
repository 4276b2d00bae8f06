/*
 * Filters MessageMainActivity's session list as the search text changes, logging an analytics
 * event on every change. Input longer than 13 characters is rejected with a toast. An empty field
 * restores the full session list, and any other text searches sessions by that text; the result is
 * stored in activity.messages and handed to the adapter.
 */
package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.MessageDataManager;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class SessionSearchTextWatcher implements TextWatcher {
    private int selectionStart;
    private int selectionEnd;
    final MessageMainActivity activity;

    SessionSearchTextWatcher(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        AnalyticsHelper.logEvent(activity, "MessageMainActivity_SearchSession");
        // The selection is read before any edit, so the character just typed can be located and
        // removed.
        selectionStart = activity.searchInput.getSelectionStart();
        selectionEnd = activity.searchInput.getSelectionEnd();
        //input length limit of 13
        if (editable.length() > 13) {
            AppUtils.showShortResToast(R.string.text_message_note, new Object[0]);
            // Deletes from one before the cursor to the selection end; typing a 14th character
            // with the cursor at 14 deletes the range 13 to 14, leaving 13 characters. The edit
            // fires afterTextChanged again, and the shortened text then takes the search branch.
            editable.delete(selectionStart - 1, selectionEnd);
        } else {
            //search data
            if (editable.length() < 1) {
                activity.messages = MessageDataManager
                        .getInstance().getMessageSessions(false);
            } else {
                activity.messages = MessageDataManager
                        .getInstance().searchMessageSessions(editable.toString());
            }
            activity.adapter.setSessions(activity.messages);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
