package com.zalrinex.android.asyncimageview.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.util.ValueUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image into a BitmapDrawable. It blocks, so callers run it off the main thread.
 */
public class DrawableLoader {

	private static final String TAG = "DrawableLoader";

	private static final int CONNECT_TIMEOUT = 10 * 1000;

	private static final int READ_TIMEOUT = 20 * 1000;

	/**
	 * An http(s) url is fetched with a GET; anything else is read as a local file path. Returns
	 * null when there is no image there or it cannot be decoded.
	 */
	public static Drawable loadDrawable(String url) {
		if (ValueUtils.isEmpty(url)) {
			return null;
		}
		Bitmap bitmap;
		if (url.startsWith("http://") || url.startsWith("https://")) {
			bitmap = download(url);
		} else {
			bitmap = BitmapFactory.decodeFile(url);
		}
		return ValueUtils.isNull(bitmap) ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				AppLog.logError(TAG, "HTTP " + connection.getResponseCode() + " for " + url);
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			AppLog.logError(TAG, "cannot load " + url + ": " + e);
			return null;
		} finally {
			if (ValueUtils.isNotNull(connection)) {
				connection.disconnect();
			}
		}
	}
}
