/*
 * Toggles the intro editor between read-only and editable. The save view starts an animation and
 * saves the intro text when it is non-empty.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

class IntroEditClickListener implements OnClickListener {
    final NewCommonIntroEditActivity activity;

    IntroEditClickListener(NewCommonIntroEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_card_btn_edit:
                // Each tap flips the state. A read-only editor is unlocked and shows save with the
                // editing label, and an editable one is locked and hides save with the plain edit
                // label.
                if (activity.readOnly) {
                    activity.setReadOnly(false);
                    activity.introEditText.setEnabled(true);
                    activity.introEditText.setFocusableInTouchMode(true);
                    activity.introEditText.setFocusable(true);
                    activity.saveButton.setVisibility(View.VISIBLE);
                    activity.editButton.setText(R.string.mycardeginfo_editing);
                } else {
                    activity.setReadOnly(true);
                    activity.introEditText.setEnabled(false);
                    activity.introEditText.setFocusable(false);
                    activity.saveButton.setVisibility(View.GONE);
                    activity.editButton.setText(R.string.mycardeginfo_edit);
                }
                break;
            case R.id.reset_includ:
                // The animation starts on every tap, even when the text is empty and nothing is
                // saved.
                ImageLoader.startAnimation(activity.saveButton, 2131296373);
                // Only a non-empty edit field reaches saveIntro, and an empty one is ignored
                // without any message.
                if (ValueUtils.isNotEmpty(activity.introEditText.getText()
                        .toString())) {
                    activity.saveIntro();
                }
                break;
            default:
                break;
        }
    }
}
