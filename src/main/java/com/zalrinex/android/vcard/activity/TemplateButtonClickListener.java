/*
 * Click handling for the template overlay: the flip button switches the preview between the front
 * and back images, and the add button either purchases the template or returns it.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model2.CardTemplate;
import com.zalrinex.android.vcard.model2.UserProfile;

/**
 * Handles the two template buttons. isPrimary (the overlay was opened for adding) decides whether
 * the primary button adds the template or returns it.
 */
class TemplateButtonClickListener implements View.OnClickListener {
	final AddVCardTemplateActivity activity;
	final CardTemplate item;
	final boolean isPrimary;
	
	TemplateButtonClickListener(AddVCardTemplateActivity activity, 
			CardTemplate item, boolean isPrimary) {
		this.activity = activity;
		this.item = item;
		this.isPrimary = isPrimary;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.template_overlay_flip:
			// 翻转卡片
			if (activity.hasBackImage) {
				activity.loadImage(activity.templateImage, 
						item.getShowImageBack(), true);
				activity.secondaryButton.setText(2131166163);
			} else {
				activity.loadImage(activity.templateImage, 
						item.getShowImage(), true);
				activity.secondaryButton.setText(2131166162);
			}
			activity.hasBackImage = !activity.hasBackImage;
			
			break;
		case R.id.template_overlay_add:
			if (isPrimary) {
				AddVCardTemplateActivity.purchaseTemplate(activity, item);
			} else {
				// A type 1 template is returned only to a logged-in user whose auth value is 1 or
				// 2; otherwise a toast is shown. All other types are returned directly.
				if (item.getTemplateType() == 1) {
					AppSession session = AppSession.getInstance();
					if (AppSession.getInstance().isLoggedIn()) {
						UserProfile profile = session.getUserProfile();
						if (profile.getAuth() == 1 || 
								profile.getAuth() == 2) {
							activity.returnTemplate(item);
						} else {
							AppUtils.showShortResToast(2131165933);
						}
					} else {
						AppUtils.showShortResToast(2131165923);
					}
				} else {
					activity.returnTemplate(item);
				}
			}
			break;
		}
	}

}
