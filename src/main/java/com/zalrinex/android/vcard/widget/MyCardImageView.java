package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.asyncimageview.widget.ImageLoadListener;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.CardFormMetrics;

/**
 * 我的名片大图：拖动上下滑出名片，左右滑动翻面，滑过半张名片进入功能页
 */
public class MyCardImageView extends RelativeLayout {

	private AsyncImageView imageView;

	private GestureDetector gestureDetector;

	/**
	 * card, actionListener and the flags below are read and written by MyCardImageGestureListener
	 * and MyCardImageAnimationListener.
	 */
	BusinessCard card;

	CardEventListener actionListener;

	/**
	 * The card has been swiped out of its place and stays there until reset().
	 */
	boolean expanded = false;

	/**
	 * The card has a back side to turn to.
	 */
	boolean flipEnabled = false;

	/**
	 * The back side is showing.
	 */
	boolean flipped = false;

	boolean scrollingHorizontally = false;

	boolean scrollingVertically = false;

	/**
	 * How far the image has been dragged; positive is left and up, like the scroll distances.
	 */
	private int offsetX = 0;

	private int offsetY = 0;

	public MyCardImageView(Context context) {
		super(context);
		initViews(context);
	}

	public MyCardImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		gestureDetector = new GestureDetector(context, new MyCardImageGestureListener(this));
		imageView = new AsyncImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setDefaultImageResId(R.drawable.loading_default_cardcase);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnEventListener(CardEventListener listener) {
		this.actionListener = listener;
	}

	public void setImageLoadListener(ImageLoadListener listener) {
		imageView.setImageLoadListener(listener);
	}

	/**
	 * Shows the front of the card; the back can be turned to when the card has one.
	 */
	public void setCard(BusinessCard card) {
		this.card = card;
		flipped = false;
		flipEnabled = ValueUtils.isNotEmpty(card.getCardImgB());
		setImageView(card.getCardName(), card.getCardImgA());
	}

	public void setImageView(String name, String url) {
		imageView.setContentDescription(name);
		ImageLoader.loadImage(imageView, ImageLoader.getImageUrl(url));
	}

	/**
	 * Moves the image along with the finger.
	 */
	public void scrollImage(int dx, int dy) {
		if (expanded) {
			return;
		}
		offsetX += dx;
		offsetY += dy;
		imageView.setTranslationX(-offsetX);
		imageView.setTranslationY(-offsetY);
	}

	/**
	 * Slides the image back to its place.
	 */
	public void resetImage() {
		offsetX = 0;
		offsetY = 0;
		scrollingHorizontally = false;
		scrollingVertically = false;
		imageView.animate().translationX(0).translationY(0).setDuration(200).start();
	}

	/**
	 * Puts the card back in place, front side up.
	 */
	public void reset() {
		expanded = false;
		resetImage();
		if (flipped && ValueUtils.isNotNull(card)) {
			flipped = false;
			setImageView(card.getCardName(), card.getCardImgA());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			onDragEnd();
		}
		return true;
	}

	/**
	 * A vertical drag over a quarter of the height swipes the card out; a horizontal one over a
	 * quarter of the width turns it over, and over half the width opens the functions. Shorter
	 * drags slide back.
	 */
	private void onDragEnd() {
		if (expanded || ValueUtils.isNull(actionListener)) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		if (scrollingVertically && Math.abs(offsetY) > height / 4) {
			expanded = true;
			boolean up = offsetY > 0;
			scrollingVertically = false;
			imageView.animate().translationY(up ? -height : height).setDuration(200).start();
			if (up) {
				actionListener.onSwipeUp();
			} else {
				actionListener.onSwipeDown();
			}
			return;
		}
		if (scrollingHorizontally && Math.abs(offsetX) > width / 2) {
			boolean left = offsetX > 0;
			resetImage();
			if (left) {
				actionListener.onFunctionLeft();
			} else {
				actionListener.onFunctionRight();
			}
			return;
		}
		if (scrollingHorizontally && Math.abs(offsetX) > width / 4) {
			boolean left = offsetX > 0;
			resetImage();
			flip();
			if (left) {
				actionListener.onSwipeLeft();
			} else {
				actionListener.onSwipeRight();
			}
			return;
		}
		resetImage();
	}

	/**
	 * Shrinks the card to its edge; MyCardImageAnimationListener shows the other side at the end.
	 */
	private void flip() {
		if (flipEnabled) {
			ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(200);
			anim.setAnimationListener(new MyCardImageAnimationListener(this));
			imageView.startAnimation(anim);
		}
	}

	/**
	 * Where the swap icon and the add menu go over the card: the card is fitted into this view
	 * (or the screen before layout) at the ratio of its form, centred, and the icon sits inside
	 * its bottom right corner.
	 */
	public CardFormMetrics getCardFormEntity() {
		int width = getWidth() > 0 ? getWidth() : AppUtils.getScreenWidth();
		int height = getHeight() > 0 ? getHeight() : AppUtils.getScreenHeight();
		int form = ValueUtils.isNotNull(card) ? card.getCardAForm() : 0;
		// The same ratios as CardDetailsImageView: form 3 is nearly square, form 2 is 2:1.
		float ratio = form == 3 ? 0.95744f : (form == 2 ? 2f : 1.66667f);
		int cardWidth = width;
		int cardHeight = (int) (cardWidth / ratio);
		if (cardHeight > height) {
			cardHeight = height;
			cardWidth = (int) (cardHeight * ratio);
		}
		int cardRight = (width + cardWidth) / 2;
		int belowCard = (height - cardHeight) / 2;
		int gap = AppUtils.dpToPx(8);
		JsonObject metrics = new JsonObject();
		metrics.addProperty("iconWidth", AppUtils.dpToPx(48));
		metrics.addProperty("iconLeftEdge", cardRight - gap);
		metrics.addProperty("iconBottomMargin", belowCard + gap);
		metrics.addProperty("menuBottomMargin", belowCard);
		return new Gson().fromJson(metrics, CardFormMetrics.class);
	}
}
