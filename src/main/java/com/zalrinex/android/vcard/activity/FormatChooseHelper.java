/*
 * Builds and drives the card format preview inside the activity's previewView. The constructor
 * makes three click listeners, then initViews binds the title and footer views and stores the
 * height left for content in AddVCardFormatChooseActivity.requestCounter. showFormat swaps the
 * scroll view's child for one of three format layouts, each inflated and sized once. loadPreview
 * decodes a down-sampled image, turns a portrait image to landscape, and places it by a two-digit
 * slot code through setPreviewBitmap. setLoading covers the screen while work runs.
 */
package com.zalrinex.android.vcard.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

public final class FormatChooseHelper {

	private TextView titleView;
	private ImageView backIcon;
	private Button nextButton;
	/**
	 * Owner of previewView, which holds every view bound here, and of the image paths and rotation
	 * counters this helper writes.
	 */
	final AddVCardFormatChooseActivity activity;
	private View.OnClickListener mainClickListener;
	
	
	private ScrollView scrollView;
	/**
	 * Each format layout is inflated on its first showFormat and reused afterwards; null means
	 * that format has not been shown yet.
	 */
	private View formatOneView, formatTwoView, formatThreeView;
	/**
	 * Option layouts take the chosen image as their background. They stay null until their format
	 * is first shown, so setPreviewBitmap and resetFormatSelection need that to happen first.
	 */
	RelativeLayout optionOneFirst, optionOneSecond, optionTwoFirst, optionTwoSecond ;
	RelativeLayout  optionThreeFirst, optionThreeSecond;
	private TextView labelOneFirst, labelOneSecond ;
	private TextView labelTwoFirst, labelTwoSecond ;
	private TextView labelThreeFirst, labelThreeSecond;	
	private ImageView imageOneFirst, imageOneSecond;
	private ImageView imageTwoFirst, imageTwoSecond;
	private ImageView imageThreeFirst, imageThreeSecond;
	/**
	 * Only format three has these marks, and they are hidden along with the label when a preview
	 * fills the option.
	 */
	private ImageView markThreeFirst, markThreeSecond;
	
	private View.OnClickListener optionClickListener;
	private View.OnClickListener imageClickListener;
	
	private TextView footerText;
	private Button footerButton;
	private LinearLayout bottomBar;
	private View bottomOverlay;

	
	/**
	 * Listeners are built before initViews, which attaches mainClickListener to the title and
	 * footer views; calling initViews first would attach null.
	 */
	public FormatChooseHelper(AddVCardFormatChooseActivity activity) {
		this.activity = activity;
		this.mainClickListener = new UploadActivityClickListener(this);
		this.optionClickListener = new UploadCardClickListener(this);
		this.imageClickListener = new CardRotateClickListener(this);
		initViews();
	}
	
	
	/**
	 * Decodes the file at about screen size. Returns null when the file can't be decoded or memory
	 * runs out twice.
	 */
	private Bitmap decodeSampledBitmap(String imagePath) {
		final BitmapFactory.Options imgOptions = new BitmapFactory.Options();
		// Bounds-only pass: decodeFile fills outWidth and outHeight without allocating pixels and
		// returns null. That null stays the result if both later decodes fail.
		imgOptions.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, imgOptions);
		final int originalHeight = imgOptions.outHeight;
		final int originalWidth = imgOptions.outWidth;
		// The sample factor is the larger of the two integer ratios of image size to screen size.
		// For example, a 4000x3000 image on a 1080x1920 screen gives ratios 3 and 1, so the factor
		// is 3. BitmapFactory treats factors below 1 as 1.
		int sample = originalWidth / AppUtils.getScreenWidth();
		int sampleTwo = originalHeight / AppUtils.getScreenHeight();
		if(sample <= sampleTwo) {
			sample = sampleTwo;
		}
		
		// RGB_565 takes 2 bytes per pixel rather than 4, halving the decode's memory.
		imgOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		imgOptions.inSampleSize = sample;
		imgOptions.inJustDecodeBounds = false;
		try {
			bitmap = BitmapFactory.decodeFile(imagePath, imgOptions);
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
			// On running out of memory, decoding is retried once with the factor doubled, for
			// example from 3 to 6.
			sample = imgOptions.inSampleSize * 2;
			imgOptions.inSampleSize = sample;
			try {
				bitmap = BitmapFactory.decodeFile(imagePath, imgOptions);
			} catch (OutOfMemoryError errorTwo) {
				errorTwo.printStackTrace();
			}
		}
		
		return bitmap;
	}


	/**
	 * Measures the space left for the format views and binds the title and footer views.
	 */
	private void initViews() {
		final int frameHeight = ImageLoader.getDimension(activity.getBaseContext(), R.dimen.card_preview_title_size);
		final int controlHeight = ImageLoader.getDimension(activity.getBaseContext(), R.dimen.card_preview_button_height);
		final int surroundHeight = frameHeight + controlHeight;
		final int innerHeight = AppUtils.getScreenHeight();
		// Example: a 1920 px screen with a 150 px title and a 110 px button leaves 1660. Every
		// addFormat method reads this value, so initViews must run before them, as the constructor
		// ensures.
		AddVCardFormatChooseActivity.requestCounter = innerHeight - surroundHeight;
		
		
		// ScrollView Holder
		scrollView = (ScrollView) activity.previewView.findViewById(R.id.scrollview);
		
		// Title Bar views.
		titleView = (TextView) activity.previewView.findViewById(R.id.title);
		titleView.setText(R.string.vcard_scan_preview_title);
		backIcon = (ImageView) activity.previewView.findViewById(R.id.back_icon);
		backIcon.setVisibility(View.VISIBLE);
		
		nextButton = (Button) activity.previewView.findViewById(R.id.btn_next);
		// Back and next share mainClickListener with the footer text, the footer button and the
		// overlay below.
		backIcon.setOnClickListener(mainClickListener);
		nextButton.setOnClickListener(mainClickListener);
		
		
		bottomOverlay = activity.previewView.findViewById(R.id.bottom_overlay);
		bottomBar = (LinearLayout) activity.previewView.findViewById(R.id.bottom_bar);
		footerText = (TextView) activity.previewView.findViewById(R.id.footer_info);
		footerButton =(Button) activity.previewView.findViewById(R.id.footer_button);
		footerText.setOnClickListener(mainClickListener);
		footerButton.setOnClickListener(mainClickListener);
		// Giving the overlay a click listener also makes it clickable, so taps on it while
		// setLoading shows it go to that listener.
		bottomOverlay.setOnClickListener(mainClickListener);
		
	}


	/**
	 * Add format one.
	 */
	private void addFormatOneView() {
		// Only the first call inflates, binds and sizes the layout. Later calls re-add the cached
		// view and keep the sizes set then.
		if(ValueUtils.isNull(formatOneView)) {
			formatOneView = activity.getLayoutInflater().inflate(R.layout.add_vcard_format_one, null);
			// The view is added before it is measured. Inflating with a null parent leaves its
			// layout params unset until it is added.
			scrollView.addView(formatOneView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			optionOneFirst = (RelativeLayout) formatOneView.findViewById(R.id.option_one_layout);
			optionOneSecond  = (RelativeLayout)  formatOneView.findViewById(R.id.option_one_two_layout);
			labelOneFirst = (TextView) formatOneView.findViewById(R.id.label_one);
			labelOneSecond = (TextView) formatOneView.findViewById(R.id.label_one_two);
			imageOneFirst = (ImageView) formatOneView.findViewById(R.id.image_one);
			imageOneSecond = (ImageView) formatOneView.findViewById(R.id.image_one_two);
			optionOneFirst.setOnClickListener(optionClickListener);
			optionOneSecond.setOnClickListener(optionClickListener);
			imageOneFirst.setOnClickListener(imageClickListener);
			imageOneSecond.setOnClickListener(imageClickListener);
			
			// Measured at screen width with unbounded height, this is the layout's natural height;
			// the options are resized only when requestCounter exceeds it.
			final int fullHeight = measureHeight(formatOneView);
			if (AddVCardFormatChooseActivity.requestCounter > fullHeight) {
				// Example with a 1920 px screen and requestCounter 1660: both options get (int)
				// 537.6 = 537 px. Then extra = 1660 - 1382 = 278, so the first option's top margin
				// is 139.
				final int relHeight = (int) (AppUtils.getScreenHeight() * 0.28);
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) optionOneFirst
						.getLayoutParams();
				
				final int extra = AddVCardFormatChooseActivity.requestCounter
						- (int) (AppUtils.getScreenHeight() * 0.72);
				final int relMargin = extra / 2;
				
				params.height = relHeight;
				params.topMargin = relMargin;
				optionOneFirst.setLayoutParams(params);

				final ViewGroup.LayoutParams relParams = optionOneSecond
						.getLayoutParams();
				relParams.height = relHeight;
				optionOneSecond.setLayoutParams(relParams);
			}
		} else {
			scrollView.addView(formatOneView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	
	/**
	 * Add format two.
	 */
	private void addFormatTwoView() {
		if(ValueUtils.isNull(formatTwoView)) {
			formatTwoView = activity.getLayoutInflater().inflate(R.layout.add_vcard_format_two, null);
			scrollView.addView(formatTwoView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			optionTwoFirst = (RelativeLayout) formatTwoView.findViewById(R.id.option_two_layout);
			optionTwoSecond  = (RelativeLayout)  formatTwoView.findViewById(R.id.option_two_two_layout);
			labelTwoFirst = (TextView) formatTwoView.findViewById(R.id.label_two);
			labelTwoSecond = (TextView) formatTwoView.findViewById(R.id.label_two_two);
			imageTwoFirst = (ImageView) formatTwoView.findViewById(R.id.image_two);
			imageTwoSecond = (ImageView) formatTwoView.findViewById(R.id.image_two_two);
			optionTwoFirst.setOnClickListener(optionClickListener);
			optionTwoSecond.setOnClickListener(optionClickListener);
			imageTwoFirst.setOnClickListener(imageClickListener);
			imageTwoSecond.setOnClickListener(imageClickListener);
			
			// Same sizing as format one but with 24% and 69%. On a 1920 px screen with
			// requestCounter 1660, each option is 460 px and extra = 1660 - 1324 = 336, so the top
			// margin is 168.
			final int fullHeight = measureHeight(formatTwoView);
			if (AddVCardFormatChooseActivity.requestCounter > fullHeight) {
				final int relHeight = (int) (AppUtils.getScreenHeight() * 0.24);
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) optionTwoFirst
						.getLayoutParams();
				
				final int extra = AddVCardFormatChooseActivity.requestCounter
						- (int) (AppUtils.getScreenHeight() * 0.69);
				final int relMargin = extra / 2;
				
				params.topMargin = relMargin;
				params.height = relHeight;
				optionTwoFirst.setLayoutParams(params);
				
				final ViewGroup.LayoutParams relParams = optionTwoSecond
						.getLayoutParams();
				relParams.height = relHeight;
				optionTwoSecond.setLayoutParams(relParams);
			}
		} else {
			scrollView.addView(formatTwoView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	
	/**
	 * Inflates, binds and sizes format three like the other formats, and also binds the two marks
	 * that setPreviewBitmap hides.
	 */
	private void addFormatThreeView() {
		if(ValueUtils.isNull(formatThreeView)) {
			formatThreeView = activity.getLayoutInflater().inflate(R.layout.add_vcard_format_three, null);
			scrollView.addView(formatThreeView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			optionThreeFirst = (RelativeLayout) formatThreeView.findViewById(R.id.option_three_layout);
			optionThreeSecond  = (RelativeLayout)  formatThreeView.findViewById(R.id.option_three_two_layout);
			labelThreeFirst = (TextView) formatThreeView.findViewById(R.id.label_three);
			labelThreeSecond = (TextView) formatThreeView.findViewById(R.id.label_three_two);
			imageThreeFirst = (ImageView) formatThreeView.findViewById(R.id.image_three);
			imageThreeSecond = (ImageView) formatThreeView.findViewById(R.id.image_three_two);
			markThreeFirst = (ImageView) formatThreeView.findViewById(R.id.large_mark_three);
			markThreeSecond = (ImageView) formatThreeView.findViewById(R.id.large_mark_three_two);
			optionThreeFirst.setOnClickListener(optionClickListener);
			optionThreeSecond.setOnClickListener(optionClickListener);
			imageThreeFirst.setOnClickListener(imageClickListener);
			imageThreeSecond.setOnClickListener(imageClickListener);
			
			
			// With 32% and 78.5% on a 1920 px screen and requestCounter 1660, each option is 614
			// px. Then extra = 1660 - 1507 = 153, and integer halving gives a 76 px top margin.
			final int fullHeight = measureHeight(formatThreeView);
			if (AddVCardFormatChooseActivity.requestCounter > fullHeight) {
				final int relHeight = (int) (AppUtils.getScreenHeight() * 0.32);
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) optionThreeFirst
						.getLayoutParams();
				
				final int extra = AddVCardFormatChooseActivity.requestCounter
						- (int) (AppUtils.getScreenHeight() * 0.785);
				final int relMargin = extra / 2;
				
				params.height = relHeight;
				params.topMargin =  relMargin;
				optionThreeFirst.setLayoutParams(params);

				final ViewGroup.LayoutParams relParams = optionThreeSecond
						.getLayoutParams();
				relParams.height = relHeight;
				optionThreeSecond.setLayoutParams(relParams);
			}
		} else {
			scrollView.addView(formatThreeView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
	
	/**
	 * Returns null for a null drawable and the same drawable for action 0. Otherwise original must
	 * be a BitmapDrawable, as it is cast. Its bitmap may be recycled by rotateBitmap, so original
	 * must not be drawn after this call.
	 */
	public Drawable rotateDrawable(Drawable original, int action) {
		Drawable transformed = null;
		if (ValueUtils.isNotNull(original)) {
			if (action != 0) {
				Bitmap bitmap = ((BitmapDrawable) original).getBitmap();
				bitmap = rotateBitmap(bitmap, action);
				transformed = new BitmapDrawable(activity.getResources(), bitmap);
			} else {
				transformed = original;
			}
		}

		return transformed;
	}
	
	public void showFormat(int format) {
		// A ScrollView accepts only one direct child, so the current format is removed before
		// another is added. A format outside 1 to 3 leaves the scroll view empty.
		scrollView.removeAllViews();
		switch (format) {
			case 1:
				addFormatOneView();
			break;
			case 2:
				addFormatTwoView();
			break;
			case 3:
				addFormatThreeView();
			break;

			default:
			break;
		}
	}

	
	/**
	 * The code's tens digit picks the format and its units digit picks the first or second option;
	 * for example, 22 is format two's second option, and other codes do nothing. The bitmap
	 * becomes the option's background, and the label is hidden until resetFormatSelection shows it
	 * again.
	 */
	public void setPreviewBitmap(Bitmap bitmap, int code) {
		BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
		switch (code) {
			case 11:
				optionOneFirst.setBackgroundDrawable(drawable);
				labelOneFirst.setVisibility(View.GONE);
			break;
			case 12:
				optionOneSecond.setBackgroundDrawable(drawable);
				labelOneSecond.setVisibility(View.GONE);
			break;
			case 21:
				optionTwoFirst.setBackgroundDrawable(drawable);
				labelTwoFirst.setVisibility(View.GONE);
			break;
			case 22:
				optionTwoSecond.setBackgroundDrawable(drawable);
				labelTwoSecond.setVisibility(View.GONE);
			break;
			case 31:
				optionThreeFirst.setBackgroundDrawable(drawable);
				labelThreeFirst.setVisibility(View.GONE);
				markThreeFirst.setVisibility(View.GONE);
			break;
			case 32:
				optionThreeSecond.setBackgroundDrawable(drawable);
				labelThreeSecond.setVisibility(View.GONE);
				markThreeSecond.setVisibility(View.GONE);
			break;

			default:
			break;
		}
	}
	

	/**
	 * If decoding returns null, the preview is left unchanged.
	 */
	public void loadPreview(String path, int code) {
        final Bitmap bitmap = decodeSampledBitmap(path);
        if (ValueUtils.isNotNull(bitmap)) {
        	Bitmap rotated = bitmap;
            // A portrait bitmap is turned 90 degrees. Codes ending in 1 add 90 to frontRotation
            // and codes ending in 2 add 90 to backRotation, so two portrait loads on the same side
            // raise it by 180 in total.
            if (bitmap.getWidth() < bitmap.getHeight()) {
            	// rotateBitmap may recycle bitmap, so only rotated is used from here on.
            	rotated = rotateBitmap(bitmap, 90);
                switch (code) {
                    case 11:
                    case 21:
                    case 31:
                        activity.frontRotation += 90;
                    break;
                    case 12:
                    case 22:
                    case 32:
                        activity.backRotation += 90;
                    break;

                    default:
                    break;
                }
            }

            setPreviewBitmap(rotated, code);
        }
    }


	/**
	 * While loading, the bottom bar and overlay show and the scroll view is disabled; passing
	 * false reverses all three.
	 */
	public void setLoading(boolean loading) {
		if(loading) {
			bottomBar.setVisibility(View.VISIBLE);
			bottomOverlay.setVisibility(View.VISIBLE);
			scrollView.setEnabled(false);
		} else {
			bottomBar.setVisibility(View.GONE);
			bottomOverlay.setVisibility(View.GONE);
			scrollView.setEnabled(true);
		}
	}


	/**
	 * Returns a rotated copy, or null for a null source. createBitmap can hand back source itself,
	 * so source is recycled only when a distinct bitmap came back. Callers must use only the
	 * returned bitmap afterwards.
	 */
	public Bitmap rotateBitmap(Bitmap source, int rotation) {
		Bitmap bitmap = null;
		if(ValueUtils.isNotNull(source)) {
			final Matrix matrix = new Matrix();
			matrix.reset();
			matrix.postRotate(rotation);
			bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
					source.getHeight(), matrix, true);
			final boolean validated = ValueUtils.isNotNull(bitmap) 
					&& bitmap != source;
			if(validated) {
				source.recycle();
			}
		}
		return bitmap;
	}


	/**
	 * Clears both stored image paths and shows the format's two labels again. Option backgrounds
	 * set by setPreviewBitmap are left as they are. The format must have been shown first, since
	 * its labels are bound then.
	 */
	public void resetFormatSelection(int format) {
		activity.backImagePath = "";
		activity.frontImagePath = "";
		switch (format) {
			case 1:
				labelOneSecond.setVisibility(View.VISIBLE);
				labelOneFirst.setVisibility(View.VISIBLE);
			break;
			case 2:
				labelTwoSecond.setVisibility(View.VISIBLE);
				labelTwoFirst.setVisibility(View.VISIBLE);
			break;
			case 3:
				labelThreeSecond.setVisibility(View.VISIBLE);
				labelThreeFirst.setVisibility(View.VISIBLE);
			break;

			default:
			break;
		}
	}

	/** The height a format view takes at the screen's width. */
	private static int measureHeight(View formatView) {
		// EXACTLY pins the width at the screen's width, and UNSPECIFIED with size 0 puts no limit
		// on height, so the layout reports its full content height.
		formatView.measure(
				View.MeasureSpec.makeMeasureSpec(AppUtils.getScreenWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return formatView.getMeasuredHeight();
	}


}
