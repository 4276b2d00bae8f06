package com.zalrinex.android.asyncimageview.core;

import android.graphics.Bitmap;

/**
 * Settings shared by every AsyncImageView.
 */
public class ImageLoaderConfig {

	/** Shown while an image loads; null shows the view's default image instead. */
	private static Bitmap loadingBitmap = null;

	public static void setLoadingBitmap(Bitmap bitmap) {
		loadingBitmap = bitmap;
	}

	public static Bitmap getLoadingBitmap() {
		return loadingBitmap;
	}
}
