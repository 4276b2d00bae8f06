/*
 * Plays a frame animation in the contact dialog's loading view while its large image loads. The
 * large image stays hidden during the load and is shown again on success, or on failure with a
 * failure image. It reads the builder's loadingView and largeImageView, so it is created in
 * build() after those fields are set. The cast needs image_loading to be an animation-list
 * drawable.
 */
package com.zalrinex.android.vcard.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.zalrinex.android.asyncimageview.widget.ImageLoadListener;
import com.zalrinex.android.vcard.R;

class LoadingAnimationListener implements ImageLoadListener {

	AnimationDrawable loadingAnimation;

	final ContactDialogBuilder builder;

	LoadingAnimationListener(ContactDialogBuilder builder) {
		this.builder = builder;
		loadingAnimation = (AnimationDrawable) builder.context.getResources().getDrawable(R.drawable.image_loading);
	};

	@Override
	public void onStart() {
		builder.loadingView.setImageDrawable(loadingAnimation);
		loadingAnimation.start();
		builder.largeImageView.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess() {
		loadingAnimation.stop();
		builder.loadingView.setVisibility(View.GONE);
		builder.largeImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure() {
		loadingAnimation.stop();
		builder.loadingView.setVisibility(View.GONE);
		builder.largeImageView.setImageResource(R.drawable.image_load_failed);
		builder.largeImageView.setVisibility(View.VISIBLE);
	}
}
