/*
 * Shows one side of a user card in a full-size RelativeLayout, using an AsyncImageView sized to
 * the card's form and orientation with a TouchPadLayout placed over it. setCardInfo reads the
 * front side's orientation and form and sizes the image in applyLayout. loadImage then picks a
 * placeholder and starts loading the URL through ImageLoader. bindCard instead starts a fade-in
 * whose animation listener receives the card number and URL. The static contentWidth and
 * maxImageHeight are recomputed from the screen size each time a view is built, and all instances
 * share them.
 */
package com.zalrinex.android.vcard.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.activity.CardcaseDetailActivity;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.PageLayout;
import com.zalrinex.android.vcard.model.UserCard;

/**
 * 用于展示在名片详情页面的图片的自定义控件。
 */
public class CardDetailsImageView extends RelativeLayout {

	/**
	 * 页面最大可显示的图片高度。
	 */
	public static double maxImageHeight; 
	
	/**
	 * 页面可容纳的图片宽度。
	 */
	public static double contentWidth;
	/**
	 * 图片左右间距。
	 */
	private static int padding = 0;

	/**
	 * 名片图片。
	 */
	private AsyncImageView imageView;

	/**
	 * 包装名片和按钮的布局。
	 */
	private TouchPadLayout touchPad;
	
	/**
	 * 当前显示的是正面还是反面。
	 */
	public boolean useFrontImage = true;

	/**
	 * 图片距离顶端的高度。
	 */
	public int topPadding = 0;

	/**
	 * 名片距离左侧的距离。
	 */
	public int leftOffset = 0;

	/**
	 * 图片宽度。
	 */
	private int imageWidth;

	/**
	 * 图片高度。
	 */
	private int imageHeight;
	
	/**
	 * 图片URL。
	 */
	public String imageUrl;

	/**
	 * Form code of the card; applyLayout treats the values 3 and 2 specially.
	 */
	public int layoutMode;
	/**
	 * Orientation of the front side: 0 sizes the image from the content width, and any other value
	 * sizes it from maxImageHeight.
	 */
	public int cardTemplate;
	UserCard cardInfo;
	GestureDetector gestureDetector;
	
	/**
	 * 对于图片可执行的操作的重要回调接口。
	 */
	CardDetailsImageCallback longPressListener;

	public CardDetailsImageView(CardcaseDetailActivity context,
			UserCard cardInfo, PageLayout pageLayout) {
		super(context);
		initViews(context, cardInfo, pageLayout);
	}

	/**
	 * 初始化布局。
	 */
	@SuppressLint("NewApi")
	private void initViews(Activity context, UserCard cardInfo,
			PageLayout pageLayout) {
		// The side margin is in pixels. For example, a screen 1080 wide with a 24-pixel margin
		// gives a content width of 1032, and the image height may use at most 55% of the screen
		// height.
		padding = ImageLoader.getDimensionPixelSize(getContext(),
				R.dimen.cardcase_detail_left_right_margin);
		contentWidth = (AppUtils.getScreenWidth() - (padding * 2));
		maxImageHeight = AppUtils.getScreenHeight() * 0.55;
		gestureDetector = new GestureDetector(context,
				new CardDetailsImageGestureListener(this));

		// -1 is MATCH_PARENT for both width and height.
		LayoutParams layoutParams = new LayoutParams(-1, -1);
		setLayoutParams(layoutParams);

		imageView = new AsyncImageView(context);
		imageView.setClickable(true);
		
		// The touch pad uses the content width and 0.6 of it as height, for example 1032 by 619.
		// It is added after the image, so it lies on top of it.
		touchPad = new TouchPadLayout(context, cardInfo, pageLayout,
				(int) contentWidth, (int) (contentWidth * .6), false);

		addView(imageView);
		addView(touchPad, (int) contentWidth, (int) (contentWidth * .6));

	}

	/**
	 * 应用布局的尺寸参数。
	 * 
	 * @param layoutMode
	 * @param orientation
	 */
	private void applyLayout(int layoutMode, int orientation) {
		// Both offsets are reset first because each branch sets only the ones it needs; leftOffset
		// stays 0 unless the image is sized by height.
		topPadding = 0;
		leftOffset = 0;

		this.layoutMode = layoutMode;
		this.cardTemplate = orientation;

		// Form 3 takes precedence over orientation: width is the content width and height is the
		// width divided by 0.95744, so 1032 gives 1077.
		if (this.layoutMode == 3) {
			topPadding = ImageLoader.getDimensionPixelSize(getContext(),
					R.dimen.cardcase_detail_image_padding_top_circle);
			imageWidth = (int) contentWidth;
			imageHeight = (int) (imageWidth / 0.95744f);
		} else if (this.cardTemplate == 0) {
			imageWidth = (int) contentWidth;
			// Form 2 uses a 2:1 ratio and other forms use 1.66667:1, so a width of 1032 gives a
			// height of 516 or 619.
			if (this.layoutMode == 2) {
				imageHeight = (int) (imageWidth / 2f);
				topPadding = ImageLoader.getDimensionPixelSize(getContext(),
						R.dimen.cardcase_detail_image_padding_top_small_hori);
			} else {
				imageHeight = (int) (imageWidth / 1.66667f);
				topPadding = ImageLoader.getDimensionPixelSize(getContext(),
						R.dimen.cardcase_detail_image_padding_top_norm_hori);
			}
		} else {
			// Any non-zero orientation is sized by height, with the same ratios applied to the
			// width. leftOffset holds half of the spare width: height 1056 with form 2 gives width
			// 528 and offset (1032 - 528) / 2 = 252.
			imageHeight = (int) maxImageHeight;
			topPadding = ImageLoader.getDimensionPixelSize(getContext(),
					R.dimen.cardcase_detail_image_padding_top_circle);
			if (this.layoutMode == 2) {
				imageWidth = (int) (imageHeight / 2f);
			} else {
				imageWidth = (int) (imageHeight / 1.66667f);
			}
			leftOffset = ((int) contentWidth - imageWidth) / 2;
		}

		// Relies on the RelativeLayout params the image received from addView. The image is
		// centred horizontally and stretched to exactly this size.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();
		lp.width = imageWidth;
		lp.height = imageHeight;
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		setPadding(0, this.topPadding, 0, 0);
	}

	/**
	 * 淡入方式显示图片。
	 * 
	 * @param cardNo
	 * @param url
	 */
	private void fadeInImage(final String cardNo, final String url) {
		Animation fadeOutAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.show_wallpaper_fade_in);
		// The half-second fade is not kept after it ends. This method loads nothing itself; the
		// listener receives this view, the card number and the URL.
		fadeOutAnim.setDuration(500);
		fadeOutAnim.setFillAfter(false);
		fadeOutAnim
				.setAnimationListener(new CardDetailsImageAnimationListener(
						this, cardNo, url));
		imageView.startAnimation(fadeOutAnim);
	}

	/**
	 * 加载图片到imageview。
	 * 
	 * @param cardNo
	 * @param url
	 * @param isFront
	 */
	void loadImage(String cardNo, String url, boolean isFront) {
		// Two fixed card numbers show bundled front or back images and skip URL loading. Every
		// other card shows a placeholder chosen by orientation while its URL is resolved and
		// loaded.
		if (ImageLoader.isNotEmpty(cardNo)
				&& (cardNo.equals("10000000") || "1000000"
						.equals(cardNo))) {
			if (isFront) {
				imageView.setDefaultImageResId(R.drawable.vcard_png_user_card_a);
			} else {
				imageView.setDefaultImageResId(R.drawable.vcard_png_user_card_b);
			}
		} else {
			if (cardTemplate == 0) {
				imageView.setDefaultImageResId(R.drawable.loading_default_cardcase);
			} else {
				imageView.setDefaultImageResId(2130837929);
			}

			imageUrl = ImageLoader.getImageUrl(url);
			ImageLoader.loadImage(imageView,
					imageUrl);
		}

		// Only the front side lets the touch pad accept clicks.
		if (null != touchPad) {
			touchPad.setAllowClick(isFront);
		}

	}

	/**
	 * 绑定名片数据到view。
	 * 
	 * @param cardInfo
	 */
	final void bindCard(UserCard cardInfo) {
		// One fixed card number is faded in with no URL. For other cards, the URL passed depends
		// on useFrontImage.
		if (!ValueUtils.isNull(cardInfo)) {
			String cardNo = cardInfo.getVcardNo();
			if (ImageLoader.isNotEmpty(cardNo)
					&& cardNo.equals("10000000")) {
				fadeInImage(cardNo, null);
			} else {
				if (useFrontImage) {
					fadeInImage(cardNo, cardInfo.getCardImgB());
				} else {
					fadeInImage(cardNo, cardInfo.getCardImgA());
				}
			}
		}
	}

	public void resetTouchPad() {
		if (null != touchPad) {
			touchPad.reset();
		}
	}

	/**
	 * 设置名片信息，调整显示。
	 * 
	 * @param cardInfo
	 */
	public void setCardInfo(UserCard cardInfo) {
		// When ValueUtils.isNotNull rejects the card info, the view is left unchanged.
		if (!ValueUtils.isNotNull(cardInfo)) {
			return;
		}
		this.cardInfo = cardInfo;
		cardTemplate = this.cardInfo.getCardAOrientation();
		int layoutMode = this.cardInfo.getCardAForm();
		String cardNo = this.cardInfo.getVcardNo();
		String cardImageUrl = this.cardInfo.getCardImgA();

		// The layout is applied before loading, so the image view already has its final size when
		// the front image is requested.
		applyLayout(layoutMode, cardTemplate);

		loadImage(cardNo, cardImageUrl, true);

		// Each call replaces the touch listener with a new one bound to this view.
		imageView.setOnTouchListener(new CardDetailsImageTouchListener(this));
	}

	public void setImageViewLongPressListener(
			CardDetailsImageCallback longPressListener) {
		// Replaces any callback set earlier.
		this.longPressListener = longPressListener;
	}
}
