/*
 * On the positive button of the save dialog, writes the activity's surname and first name into the
 * session's user profile and then uploads the card. If the session has no profile, a new one is
 * created and registered first. The dialog closes for any button.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.account.AppSession;

class SaveConfirmListener implements DialogInterface.OnClickListener {

	final MyCardDetailEditActivity activity;
	
	SaveConfirmListener(MyCardDetailEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			AppSession appSession = AppSession.getInstance();
			UserProfile userProfile = appSession.getUserProfile();
			if (ValueUtils.isNull(userProfile)) {
				userProfile = new UserProfile();
				appSession.setUserProfile(userProfile,true);
			}
			userProfile.setSurname(activity.lastName);
			userProfile.setFirstName(activity.firstName);
			// The names are set before uploadCard is called.
			activity.uploadCard();
		}
		dialog.dismiss();
	}

}
