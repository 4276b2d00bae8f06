/*
 * Handles the popup's send button. It loads a resource into the popup button through ImageLoader,
 * calls clear on the adapter, then dismisses the popup. Clicks from any other view id are ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

class NoticeClearClickListener implements View.OnClickListener {
    final MessageNoticeActivity activity;

    NoticeClearClickListener(MessageNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_popup_send:

                ImageLoader
                        .load(activity.popupButton, 2131296380);

                //change data
                activity.adapter.clear();
                activity.dismissPopup();
                break;
            default:
                break;
        }
    }
}
