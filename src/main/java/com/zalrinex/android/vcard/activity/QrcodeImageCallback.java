/*
 * Image-load listener for the avatar on the QR-code detail screen. It acts only on failure,
 * showing a fixed drawable resource in place of the image.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.asyncimageview.widget.ImageLoadListener;

class QrcodeImageCallback implements ImageLoadListener {

	final MyCardQrcodeDetailActivity activity;
	
	QrcodeImageCallback(MyCardQrcodeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
		activity.avatarImage
		.setImageResource(2130838231);
	}

}
