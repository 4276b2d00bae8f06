/*
 * Handles the recommend screen's two buttons: submit sends the card to the entered contacts, and
 * the header image adds one more contact row, up to six.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.helper.ImageLoader;

class RecommendCardToFriendClickListener implements View.OnClickListener {
	
	final RecommendCardToFriendActivity activity;
	
	RecommendCardToFriendClickListener(RecommendCardToFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			// Making the button focusable in touch mode lets requestFocus succeed during touch
			// input, which takes focus away from any text field being edited.
			activity.sendButton.setFocusableInTouchMode(true);
			activity.sendButton.setFocusable(true);
			activity.sendButton.requestFocus();
			ImageLoader.animateClick(activity.sendButton, 2131296373);

			String[] contacts = activity.contactAdapter.getNonEmptyValues();
			// A null array sends nothing and shows no dialog.
			if (ValueUtils.isNotNull(contacts)) {						
				AppUtils.showDialog(activity, 2131165507);

				CardManager.getInstance().recommendCard(activity.vcardId, contacts, 0, activity);
			}
			break;
		
		case R.id.header_img:
			// the adapter holds at most six rows
			if (activity.contactAdapter.getCount() == 6) {
				AppUtils.showShortResToast(2131165892);						
			} else {
				activity.contactAdapter.ensureSlots(1);
			}
			break;
			
		default:
			break;
		}
	}
}
