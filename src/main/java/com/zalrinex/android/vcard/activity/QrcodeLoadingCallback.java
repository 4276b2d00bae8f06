/*
 * Image-load listener that plays a frame animation in the QR-code image slot while loading. When
 * loading ends, it stops the animation, hides that slot and shows the contact avatar, putting a
 * fallback drawable in the avatar on failure.
 */
package com.zalrinex.android.vcard.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.zalrinex.android.asyncimageview.widget.ImageLoadListener;

class QrcodeLoadingCallback implements ImageLoadListener {

	final MyCardQrcodeDetailActivity activity;

	AnimationDrawable animation;

	QrcodeLoadingCallback(MyCardQrcodeDetailActivity activity) {
		this.activity = activity;
		// The animation is fetched once in the constructor, so the same instance is started and
		// stopped across loads. The cast requires the resource to be an animation drawable.
		animation = (AnimationDrawable) this.activity.getResources()
				.getDrawable(2130838376);
	}

	@Override
	public void onStart() {
		activity.qrcodeImage.setImageDrawable(animation);
		animation.start();
		// The avatar is hidden while loading so that only the animation shows; both end callbacks
		// make it visible again.
		activity.contactAvatar.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess() {
		animation.stop();
		activity.qrcodeImage.setVisibility(View.GONE);
		activity.contactAvatar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure() {
		animation.stop();
		activity.qrcodeImage.setVisibility(View.GONE);
		activity.contactAvatar.setImageResource(2130838027);
		activity.contactAvatar.setVisibility(View.VISIBLE);
	}

}
