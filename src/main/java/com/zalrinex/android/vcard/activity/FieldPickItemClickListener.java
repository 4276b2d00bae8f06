/*
 * Handles a pick in the category dialog. Positions 0 to 5 each add one empty social-account row to
 * their own container, passing two string resources and the position. The dialog closes after any
 * pick.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class FieldPickItemClickListener implements AdapterView.OnItemClickListener {

	final MyCardDetailEditActivity activity;

	FieldPickItemClickListener(MyCardDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is passed on as the row's position, so rows added here carry 0
		// through 5; any other position adds nothing.
		switch (position) {
		case 0:
			activity.addSocialItem("", 2131166230, 2131166122, position, activity.qqContainer);
			break;
		case 1:
			activity.addSocialItem("", 2131166237,
					2131166125, position, activity.sinaMicroblogContainer);
			break;
		case 2:
			activity.addSocialItem("", 2131166238,
					2131166126, position, activity.tencentMicroblogContainer);
			break;
		case 3:
			activity.addSocialItem("", 2131166227, 2131166128, position, activity.weixinContainer);
			break;
		case 4:
			activity.addSocialItem("", 2131166228, 2131166127, position, activity.msnContainer);
			break;
		case 5:
			activity.addSocialItem("", 2131166229, 2131166129, position, activity.otherContainer);
			break;
		default:
			break;
		}
		// This runs for every position, including ones that match no case.
		activity.categoryDialog.dismiss();
	}
}
