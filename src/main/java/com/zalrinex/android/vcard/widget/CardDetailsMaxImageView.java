/*
 * Shows one side of a card, fitted and centred across the whole view. showCard stores the card and
 * the side shown in package fields, which the gesture, touch and animation listener classes read
 * back. onFling checks that there is another side, then starts a 500 ms fade that carries an
 * animation listener built from this view and the item. Touches on the image go to a touch
 * listener built with this view, and that listener can feed the gesture detector created first.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.UserCard;

/**
 * 名片大图：整屏显示一面，双击翻到另一面，长按回调
 */
public class CardDetailsMaxImageView extends RelativeLayout {

	/**
	 * This is the only child view, so every image change goes through it.
	 */
	private AsyncImageView imageView;

	/**
	 * card, useFrontImage, gestureDetector and longPressListener are read by the
	 * CardDetailsMaxImage* listeners.
	 */
	UserCard card;

	/**
	 * It starts as true, so until showCard runs, the front side counts as the one shown.
	 */
	public boolean useFrontImage = true;

	GestureDetector gestureDetector;

	CardDetailsMaxImageCallback longPressListener;

	public CardDetailsMaxImageView(Context context) {
		super(context);
		initViews(context);
	}

	public CardDetailsMaxImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		// The detector is made before the image view, because the touch listener attached below
		// may reach it through this view.
		gestureDetector = new GestureDetector(context, new CardDetailsMaxImageGestureListener(this));
		imageView = new AsyncImageView(context);
		imageView.setClickable(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Without the clickable flag set above, the image would not keep getting the later touch
		// events of a gesture.
		imageView.setOnTouchListener(new CardDetailsMaxImageTouchListener(this));
		// Filling the parent and centring makes FIT_CENTER scale the card to the whole view.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(imageView, lp);
	}

	/**
	 * This only hands over to showCard, so both entry points behave the same.
	 */
	public void setCardInfo(UserCard card, boolean front) {
		showCard(card, front);
	}

	/**
	 * Shows side A when front is true, side B otherwise. The demo card "10000000" uses the bundled
	 * images, as CardDetailsImageView does.
	 */
	public void showCard(UserCard card, boolean front) {
		// A null card leaves the last card and side in place.
		if (ValueUtils.isNull(card)) {
			return;
		}
		// The fields are set before the image is loaded, so the listeners see the new card even
		// while the download is still running.
		this.card = card;
		this.useFrontImage = front;
		if ("10000000".equals(card.getVcardNo())) {
			imageView.setImageResource(front ? R.drawable.vcard_png_user_card_a : R.drawable.vcard_png_user_card_b);
		} else {
			// The placeholder is set before each load, so it shows while the new side downloads
			// instead of the old image.
			imageView.setDefaultImageResId(R.drawable.loading_default_cardcase);
			ImageLoader.loadImage(imageView, ImageLoader.getImageUrl(front ? card.getCardImgA() : card.getCardImgB()));
		}
	}

	/**
	 * Fades to the other side of the card; a card without another side stays as it is.
	 */
	public void onFling(UserCard item) {
		if (ValueUtils.isNull(item)) {
			return;
		}
		// This is the side the fade would switch to: B while A is shown, and A while B is shown.
		String otherSide = useFrontImage ? item.getCardImgB() : item.getCardImgA();
		// The demo card always goes on, because its images are bundled. Any other card stops here
		// when it has no image for the other side.
		if (!"10000000".equals(item.getVcardNo()) && ValueUtils.isEmpty(otherSide)) {
			return;
		}
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.show_wallpaper_fade_in);
		// The 500 ms set here replaces whatever duration the animation resource gives.
		anim.setDuration(500);
		anim.setAnimationListener(new CardDetailsMaxImageAnimationListener(this, item));
		imageView.startAnimation(anim);
	}

	public void setImageViewLongPressListener(CardDetailsMaxImageCallback longPressListener) {
		this.longPressListener = longPressListener;
	}
}
