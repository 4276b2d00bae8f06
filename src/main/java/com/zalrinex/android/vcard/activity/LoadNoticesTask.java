/*
 * Loads the notice list for a MessageNoticeActivity off the UI thread, then updates the activity's
 * header and adapter from it. The background step stores MessageSender's result straight into
 * activity.notices and returns null, so onPostExecute reads that shared field rather than its own
 * argument. The header is shown only for a non-empty list, and an empty list also dismisses the
 * popup.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;
import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.contacts.MessageSender;

class LoadNoticesTask extends AsyncTask<Void, Void, Void> {
    final MessageNoticeActivity activity;

    LoadNoticesTask(MessageNoticeActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the worker thread; the list is handed over through the activity field, not through
     * the return value.
     */
    protected Void loadNotices(Void... v) {
        activity.notices = MessageSender.getInstance().getNotices();
        return null;
    }

    protected void showNotices(Void v) {
        if (ValueUtils.isNotNull(activity.notices)) {
            if (activity.notices.size() > 0) {
                //init adapter
                activity.adapter.setNotices(activity.notices);

                //show header
                activity.headerText.setVisibility(View.VISIBLE);
            } else {
                activity.headerText.setVisibility(View.GONE);
                activity.dismissPopup();
            }
        } else {
            // A null list only hides the header; unlike the empty case, it leaves the popup and
            // adapter untouched.
            activity.headerText.setVisibility(View.GONE);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadNotices(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showNotices(result);
    }
}
