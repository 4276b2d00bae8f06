package com.zalrinex.android.asyncimageview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalrinex.android.asyncimageview.core.ImageLoaderConfig;
import com.zalrinex.android.asyncimageview.loader.DrawableLoader;
import com.zalrinex.android.util.ValueUtils;

/**
 * An ImageView that loads its image from a URL (or a local file) in the background. The default
 * image shows until the load succeeds and again when it fails (the load-fail image instead, when
 * set); the loading image of the view, else the loading bitmap of ImageLoaderConfig, when set,
 * shows while loading.
 */
public class AsyncImageView extends ImageView {

	private int defaultImageResId = 0;

	/** Shown when a load fails; 0 shows the default image. */
	private int loadFailImageResId = 0;

	/** Shown while loading once setLoadingImage was called (null: none); else the config's. */
	private Bitmap loadingImage;
	private boolean hasLoadingImage = false;

	/** Corner radius in px of a loaded image; 0 keeps square corners. */
	private int roundCorner = 0;

	/** Loaded images wider than high are turned upright (90 degrees). */
	private boolean portrait = false;

	/** Loaded images higher than wide are laid down (90 degrees); the opposite of portrait. */
	private boolean landscape = false;

	private ImageLoadListener imageLoadListener;

	/** The running load; a reply from an earlier one is dropped. */
	private LoadTask loadTask;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the default image and shows it now.
	 */
	public void setDefaultImageResId(int resId) {
		this.defaultImageResId = resId;
		showDefaultImage();
	}

	public void setRoundCorner(int radius) {
		this.roundCorner = radius;
	}

	public void setPortrait(boolean portrait) {
		this.portrait = portrait;
		if (portrait) {
			this.landscape = false;
		}
	}

	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
		if (landscape) {
			this.portrait = false;
		}
	}

	public void setLoadFailImage(int resId) {
		this.loadFailImageResId = resId;
	}

	/**
	 * The image shown while this view loads, in place of the loading bitmap of ImageLoaderConfig;
	 * null shows the default image while loading.
	 */
	public void setLoadingImage(Bitmap bitmap) {
		this.loadingImage = bitmap;
		this.hasLoadingImage = true;
	}

	/**
	 * Shows the image in grey scale, or in its colours again.
	 */
	public void setGray(boolean gray) {
		if (gray) {
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation(0);
			setColorFilter(new ColorMatrixColorFilter(matrix));
		} else {
			clearColorFilter();
		}
	}

	public void setImageLoadListener(ImageLoadListener listener) {
		this.imageLoadListener = listener;
	}

	/**
	 * Loads the image at url (http(s), or a local path). An empty url shows the default image and
	 * counts as a failure.
	 */
	public void setImageUrl(String url) {
		if (ValueUtils.isNotNull(loadTask)) {
			loadTask.cancel(false);
			loadTask = null;
		}
		if (ValueUtils.isEmpty(url)) {
			showLoadFailImage();
			if (ValueUtils.isNotNull(imageLoadListener)) {
				imageLoadListener.onFailure();
			}
			return;
		}
		Bitmap loadingBitmap = hasLoadingImage ? loadingImage : ImageLoaderConfig.getLoadingBitmap();
		if (ValueUtils.isNotNull(loadingBitmap)) {
			setImageBitmap(loadingBitmap);
		} else {
			showDefaultImage();
		}
		if (ValueUtils.isNotNull(imageLoadListener)) {
			imageLoadListener.onStart();
		}
		loadTask = new LoadTask(this, url, portrait, landscape, roundCorner);
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void loadUrl(String url) {
		setImageUrl(url);
	}

	public void setImagePath(String path) {
		setImageUrl(path);
	}

	private void showDefaultImage() {
		if (defaultImageResId != 0) {
			setImageResource(defaultImageResId);
		} else {
			setImageDrawable(null);
		}
	}

	private void showLoadFailImage() {
		if (loadFailImageResId != 0) {
			setImageResource(loadFailImageResId);
		} else {
			showDefaultImage();
		}
	}

	final void onLoaded(LoadTask task, Bitmap bitmap) {
		if (task != loadTask) {
			return;
		}
		loadTask = null;
		if (ValueUtils.isNotNull(bitmap)) {
			setImageBitmap(bitmap);
			if (ValueUtils.isNotNull(imageLoadListener)) {
				imageLoadListener.onSuccess();
			}
		} else {
			showLoadFailImage();
			if (ValueUtils.isNotNull(imageLoadListener)) {
				imageLoadListener.onFailure();
			}
		}
	}

	static Bitmap turnUpright(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	static Bitmap roundCorners(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/**
	 * Loads and shapes the image off the main thread and hands it to the view.
	 */
	static final class LoadTask extends AsyncTask<Void, Void, Bitmap> {

		private final AsyncImageView view;
		private final String url;
		private final boolean portrait;
		private final boolean landscape;
		private final int roundCorner;

		LoadTask(AsyncImageView view, String url, boolean portrait, boolean landscape, int roundCorner) {
			this.view = view;
			this.url = url;
			this.portrait = portrait;
			this.landscape = landscape;
			this.roundCorner = roundCorner;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Drawable drawable = DrawableLoader.loadDrawable(url);
			if (!(drawable instanceof BitmapDrawable)) {
				return null;
			}
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (portrait && bitmap.getWidth() > bitmap.getHeight()) {
				bitmap = turnUpright(bitmap);
			} else if (landscape && bitmap.getHeight() > bitmap.getWidth()) {
				bitmap = turnUpright(bitmap);
			}
			if (roundCorner > 0) {
				bitmap = roundCorners(bitmap, roundCorner);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			view.onLoaded(this, bitmap);
		}
	}
}
