/*
 * Handles the two buttons of ChooseBookContactActivity. The left button clears every selection.
 * The commit button takes the first selected contact's mobile number and either returns it to the
 * caller or opens an SMS screen with it.
 */
package com.zalrinex.android.vcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.model.BookContact;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

class ChooseContactClickListener implements View.OnClickListener {

    final ChooseBookContactActivity activity;

    ChooseContactClickListener(ChooseBookContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_choose_left_btn:
                activity.contactAdapter.selectAll(false);
                break;
            case R.id.invite_choose_commit_btn:
                ImageLoader.playSound(activity.rightButton, 2131296373);
                ArrayList<BookContact> contacts = activity.contactAdapter.getSelectedContacts();
                // Only the first selected contact is used. Its formatted number is also kept in
                // the activity's keyword field.
                activity.keyword = ImageLoader.formatMobile(contacts.get(0).getMobile());
                // With intent code 2039, the number goes back to the caller under
                // INTENT_KEY_MOBILE with RESULT_OK and this screen finishes. Otherwise
                // RecommendSMSSendActivity starts with the same extra.
                if (2039 == activity.intentCode) {
                    Intent data = new Intent();
                    data.putExtra("INTENT_KEY_MOBILE", activity.keyword);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_KEY_MOBILE", activity.keyword);
                    AppUtils.startActivity(activity, RecommendSMSSendActivity.class, intent);
                }
                break;
        }
    }
}
