/*
 * Records which of three card templates was tapped, logs an analytics event for it, shows its
 * preview and resets both rotations on the shared activity.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class CardTemplateClickListener implements View.OnClickListener {

	final AddVCardFormatChooseActivity activity;

	CardTemplateClickListener(AddVCardFormatChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final int pid = v.getId();
		// Each case sets lastSelectedIndex to 1, 2 or 3 and previews that index, then zeroes
		// frontRotation and backRotation. Taps on any other view id change nothing.
		switch(pid){
		case R.id.layout_card_1:{
			AnalyticsHelper.logEvent(activity, "LocalUploadActivity_StandardCardTemplate");
			activity.lastSelectedIndex = 1;
			activity.showPreview(activity.lastSelectedIndex);
			// The rotations are reset only after showPreview has already been called with the new
			// index.
			activity.frontRotation = 0;
			activity.backRotation = 0;
		}break;
		case R.id.layout_card_2:{
			AnalyticsHelper.logEvent(activity, "LocalUploadActivity_AbnormityCardTemplate");
			activity.lastSelectedIndex = 2;
			activity.showPreview(activity.lastSelectedIndex);
			activity.frontRotation = 0;
			activity.backRotation = 0;
		}break;
		case R.id.layout_card_3:{
			AnalyticsHelper.logEvent(activity, "LocalUploadActivity_FoldingCardTemplate");
			activity.lastSelectedIndex = 3;
			activity.showPreview(activity.lastSelectedIndex);
			activity.frontRotation = 0;
			activity.backRotation = 0;
		}break;
		}
	}
}
