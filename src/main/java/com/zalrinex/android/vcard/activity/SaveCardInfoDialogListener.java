/*
 * On the positive button, stores the name and company captured at construction into the session's
 * user profile, then saves the card to the user's cards. Any button closes the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.account.AppSession;

class SaveCardInfoDialogListener implements DialogInterface.OnClickListener {

    final NewCardInfomationEditActivity activity;
    final String name;
    final String company;

    SaveCardInfoDialogListener(NewCardInfomationEditActivity activity, String name, String company) {
        this.activity = activity;
        this.name = name;
        this.company = company;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            //保存用户名和公司名
            UserProfile userProfile = AppSession.getInstance().getUserProfile();
            // With no profile yet, a new empty one is created and handed to the session before the
            // name and company are set on it.
            if (ValueUtils.isNull(userProfile)) {
                userProfile = new UserProfile();
                AppSession.getInstance().setUserProfile(userProfile, true);
            }
            userProfile.setName(name);
            userProfile.setCompany(company);
            activity.saveToMyCards();
        }

        dialog.dismiss();
    }
}
