/*
 * Closes the large user head screen. The left button returns RESULT_OK to the caller with
 * INTENT_KEY_IS_CONTACT_GROUP_EDIT set to true. The right button finishes without setting a
 * result.
 */
package com.zalrinex.android.vcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalrinex.android.vcard.R;

class UserHeadClickListener implements View.OnClickListener {

    final ShowUserHeadActivity activity;

    UserHeadClickListener(ShowUserHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.show_big_user_head_left_button:
                Intent data = new Intent();
                data.putExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", true);
                // The result has to be set before finish is called for the caller to receive this
                // data.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;

            case R.id.show_big_user_head_right_button:
                activity.finish();
                break;

        }
    }

}
