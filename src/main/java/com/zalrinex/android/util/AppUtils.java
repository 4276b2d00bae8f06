/*
 * Static Android helpers for toasts, a single progress dialog, activity launches, notifications,
 * dp conversion, storage paths, screen size and package version. Helpers that need a context but
 * take none get it through getAppContext, so BaseApplication must hold a context before they run.
 * The notification manager, toast, paths, density and screen size are filled on first use and then
 * kept. Most overloads fold into one full method each: toasts into the private showToast(int,
 * CharSequence), dialogs into showDialogWithRetry, and launches into the Intent or Bundle form
 * that takes animation ids.
 */
package com.zalrinex.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zalrinex.android.util.app.BaseApplication;
import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.common.util.DelayedTask;

import java.io.File;
import java.util.List;

/**
 * Static helpers built on the context held by BaseApplication. The toast, dialog, paths, density
 * and screen size are cached in static fields that are read and written without locking.
 */
public class AppUtils {

	/**
	 * Computed once at class load from the loading thread's CPU time, so it differs between runs.
	 * Cancel and show both map any id <= 0 to it.
	 */
	private static final int defaultNotificationId = ValueUtils.getThreadTimeId();

	/**
	 * Log tag for the missing-context message in getAppContext.
	 */
	private static final String tag = AppUtils.class.getSimpleName();
	/**
	 * Filled by showNotification from the context passed on its first call and reused after that;
	 * cancelNotification looks up its own manager each time.
	 */
	private static NotificationManager notificationManager = null;

	/**
	 * The one dialog being tracked. showProgress and showDialogWithRetry set it; dismissProgress
	 * clears it.
	 */
	private static ProgressDialog progressDialog;
	private static String filesPath = null;
	private static String cachePath = null;
	private static String tempPath = null;

	/**
	 * Single Toast shared by every toast helper; each call overwrites its duration and text before
	 * showing it.
	 */
	private static Toast toast;

	/**
	 * Holds [width, height] in pixels, read on the first getScreenSize call and never refreshed.
	 */
	private static int[] screenSize = null;

	/**
	 * -1 means not read yet; dpToPx fills it from the display metrics on first use.
	 */
	private static float density = -1;

	/**
	 * When BaseApplication has no context, this only logs and still returns null, so the caller
	 * fails at its first use of the result.
	 */
	public static final Context getAppContext() {

		if (ValueUtils.isNull(BaseApplication.getContext())) {
			Log.e(AppUtils.tag,
					"YOU MUST BE IMPLEMENT METHOD OF 'com.zalrinex.android.utils.app.MaYaApplication' IN 'AndroidManifest.xml' ON 'application' NODE");
		}
		return BaseApplication.getContext();
	}

	/**
	 * Creates and shows an empty dialog that is neither indeterminate nor cancelable;
	 * showDialogWithRetry then overwrites its title, message and flags.
	 */
	private static ProgressDialog showProgress(Activity activity) {

		AppUtils.progressDialog = ProgressDialog.show(activity, "", "", false,
				false);
		return AppUtils.progressDialog;
	}

	/**
	 * Builds and starts the DelayedTask in one step, so the returned task is already running.
	 * Every shorter overload passes pollMillis 0.
	 */
	public static DelayedTask createRequest(int delayMillis, int pollMillis,
			Callback callback) {

		DelayedTask task = new DelayedTask(delayMillis, pollMillis, callback);
		task.start();
		return task;
	}

	/**
	 * postDelayed, runDelayed and startCountDown below are identical aliases of this overload.
	 */
	public static DelayedTask createRequest(int delayMillis, Callback callback) {

		return AppUtils.createRequest(delayMillis, 0, callback);
	}

	public static DelayedTask postDelayed(int delayMillis, Callback callback) {

		return AppUtils.createRequest(delayMillis, callback);
	}

	public static DelayedTask runDelayed(int delayMillis, Callback callback) {

		return AppUtils.createRequest(delayMillis, callback);
	}

	public static DelayedTask startCountDown(int delayMillis, Callback callback) {

		return AppUtils.createRequest(delayMillis, callback);
	}

	/**
	 * Runs the runnable on the main thread once the delay has passed.
	 */
	public static void postDelayed(int delayMillis, Runnable runnable) {

		// Builds a new Handler on the main looper, so it can be called from any thread and the
		// runnable still runs on the main thread.
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
	}

	/**
	 * Return string value from resources
	 */
	public static String getString2(int resName) {

		return AppUtils.getAppContext().getString(resName);
	}

	private static void showFormattedToast(int duration, int resName,
			Object... args) {

		// The args fill the resource's format string through getFormattedString, and the result is
		// shown with the chosen duration.
		AppUtils.showToast(duration, AppUtils.getFormattedString(resName, args));
	}

	private static void showToast(int duration, CharSequence text) {

		Toast t = AppUtils.getToast();

		// Any exception while updating or showing the shared toast is printed and swallowed, so
		// callers never see a failure.
		try {

			if (ValueUtils.isNotNull(t)) {
				t.setDuration(duration);
				t.setText(text);
				t.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showShortResToast(int resId, Object... args) {

		AppUtils.showFormattedToast(Toast.LENGTH_SHORT, resId, args);
	}

	/**
	 * Both this and showToast(int, Object...) are aliases of showShortResToast.
	 */
	public static void showResToast(int resId, Object... args) {

		AppUtils.showShortResToast(resId, args);
	}

	public static void showToast(int resId, Object... args) {

		AppUtils.showShortResToast(resId, args);
	}

	public static void showDialog(Activity activity, int resId) {

		// Resolves the text through the activity, not the application context; a null activity
		// throws here, before the null check in showDialogWithRetry.
		AppUtils.showDialog(activity, activity.getString(resId));
	}

	/**
	 * Same as showDialog(activity, resId); the "progress" name adds no behaviour.
	 */
	public static void showProgressDialog(Activity activity, int resId) {

		AppUtils.showDialog(activity, resId);
	}

	public static void showDialog(Activity activity, CharSequence msg) {

		AppUtils.showDialog(activity, "", msg);
	}

	public static void showDialog(Activity activity, CharSequence title,
			CharSequence msg) {

		// Defaults are not indeterminate and cancelable, with an empty title when called from the
		// message-only overload.
		AppUtils.showDialog(activity, title, msg, false, true);
	}

	public static void showDialog(Activity activity, CharSequence title,
			CharSequence msg, boolean isIndeterminate, boolean isCancelable) {

		// Passing true allows one retry if configuring or showing the dialog throws.
		AppUtils.showDialogWithRetry(activity, title, msg, isIndeterminate,
				isCancelable, true);
	}

	/**
	 * Does nothing for a null or finishing activity. Any earlier dialog is dismissed first, so
	 * progressDialog tracks only one dialog. On an exception the field is cleared and, when rerty
	 * is set, the whole show runs once more without a further retry.
	 */
	private static void showDialogWithRetry(Activity activity,
			CharSequence title, CharSequence msg, boolean isIndeterminate,
			boolean isCancelable, boolean rerty) {

		if (ValueUtils.isNotNull(activity) && !activity.isFinishing()) {

			AppUtils.dismissProgress();

			// The lock on the activity covers creating and configuring the dialog. showProgress
			// has already displayed it, so the settings below change a dialog that is already on
			// screen.
			synchronized (activity) {
				AppUtils.progressDialog = AppUtils.showProgress(activity);

				try {
					AppUtils.progressDialog.setTitle(title);
					AppUtils.progressDialog.setMessage(msg);
					AppUtils.progressDialog.setCancelable(isCancelable);
					AppUtils.progressDialog.setIndeterminate(isIndeterminate);

					AppUtils.progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();

					if (rerty) {
						AppUtils.progressDialog = null;
						AppUtils.showDialogWithRetry(activity, title, msg,
								isIndeterminate, isCancelable, false);
					}
				}
			}
		}
	}

	public static final void startActivity(Activity currentActivity,
			Class<?> nextActivityClazz) {

		AppUtils.startActivity(currentActivity, nextActivityClazz, false);
	}

	public static final void startActivity(Activity currentActivity,
			Class<?> nextActivityClazz, Intent intent) {

		AppUtils.startActivity(currentActivity, nextActivityClazz, intent,
				false);
	}

	public static final void startActivity(Activity currentActivity,
			Class<?> nextActivityClazz, Intent intent, boolean finishPrevActivity) {

		AppUtils.startActivity(currentActivity, nextActivityClazz, intent,
				finishPrevActivity, 0, 0);
	}

	public static final void startActivity(Activity currentActivity,
			Class<?> nextActivityClazz, Intent intent,
			boolean finishCurrentActivity, int enterAnim, int exitAnim) {

		// A null intent makes this overload do nothing. setClass replaces any component already
		// set on the intent.
		if (ValueUtils.isNotNull(intent)) {
			intent.setClass(currentActivity, nextActivityClazz);

			// finish is requested before the launch, the same order the Bundle overload uses.
			if (finishCurrentActivity) currentActivity.finish();

			currentActivity.startActivity(intent);

			// The transition is overridden only when at least one id is nonzero; 0, 0 keeps the
			// default. Failures are printed and ignored.
			if (enterAnim != 0 || exitAnim != 0) {
				try {

					currentActivity.overridePendingTransition(enterAnim,
							exitAnim);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static final void startActivity(Activity currentActivity,
			Class<?> nextActivityClazz, Bundle bundle,
			boolean finishCurrentActivity) {

		AppUtils.startActivity(currentActivity, nextActivityClazz, bundle,
				finishCurrentActivity, 0, 0);
	}

	public static final void startActivity(Activity currentActivity,
			Class<?> nextActivityClazz, Bundle bundle,
			boolean finishCurrentActivity, int enterAnim, int exitAnim) {

		// This form always builds a fresh intent, so a null bundle still launches the activity,
		// just without extras.
		Intent intent = new Intent(currentActivity, nextActivityClazz);

		if (ValueUtils.isNotNull(bundle)) {
			intent.putExtras(bundle);
		}

		if (finishCurrentActivity) currentActivity.finish();

		currentActivity.startActivity(intent);

		if (enterAnim != 0 || exitAnim != 0) {
			try {

				currentActivity.overridePendingTransition(enterAnim, exitAnim);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static final void startActivity(Activity currentActivity,
			Class<?> nextActivityClazz, boolean finishCurrentActivity) {

		AppUtils.startActivity(currentActivity, nextActivityClazz,
				finishCurrentActivity, 0, 0);
	}

	public static final void startActivity(Activity currentActivity,
			Class<?> nextActivityClazz, boolean finishCurrentActivity,
			int enterAnim, int exitAnim) {

		// An empty Bundle routes the launch through the Bundle form with no extras.
		AppUtils.startActivity(currentActivity, nextActivityClazz,
				new Bundle(), finishCurrentActivity, enterAnim, exitAnim);
	}

	public static void cancelNotification(Context context) {

		// Id 0 maps to defaultNotificationId, so this cancels whatever showNotification posted
		// with an id of 0 or below.
		AppUtils.cancelNotification(context, 0);
	}

	/**
	 * Every id <= 0 is mapped to defaultNotificationId here, as in showNotification.
	 */
	public static void cancelNotification(Context context, int notificationId) {

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		nm.cancel(notificationId <= 0 ? AppUtils.defaultNotificationId : notificationId);
	}

	public static void showNotification(Context context, int notificationId,
			int iconId, int tickerTextId, int contentTitleId,
			int contentTextId, RemoteViews contentView, PendingIntent pIntent) {

		// The three text resource ids are resolved against the given context before delegating.
		AppUtils.showNotification(context, notificationId, iconId, context.getText(tickerTextId), context.getText(contentTitleId), context.getText(contentTextId), contentView, pIntent);
	}

	public static void showNotification(Context context, int notificationId,
			int iconId, CharSequence tickerText, CharSequence contentTitle,
			CharSequence contentText, RemoteViews contentView,
			PendingIntent pIntent) {

		// autoCancel defaults to true here.
		AppUtils.showNotification(context, notificationId, iconId, tickerText, contentTitle, contentText, contentView, pIntent, true);
	}

	public static void showNotification(Context context, int notificationId,
			int iconId, CharSequence tickerText, CharSequence contentTitle,
			CharSequence contentText, RemoteViews contentView,
			PendingIntent pIntent, boolean autoCancel) {

		if (notificationId <= 0)
			notificationId = AppUtils.defaultNotificationId;

		if (ValueUtils.isNull(AppUtils.notificationManager))
			AppUtils.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		builder.setSmallIcon(iconId);
		builder.setTicker(tickerText);
		builder.setContentTitle(contentTitle);
		builder.setContentText(contentText);
		builder.setContentIntent(pIntent);

		// The timestamp shown is the time of this call.
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(autoCancel);

		Notification notification = builder.getNotification();

		// A non-null contentView replaces the layout that title and text would produce.
		if (ValueUtils.isNotNull(contentView))
			notification.contentView = contentView;

		// Posting again with the same id replaces the earlier notification instead of adding a
		// second one.
		AppUtils.notificationManager.notify(notificationId, notification);
	}

	public static void showShortToast(CharSequence msg) {

		AppUtils.showToast(Toast.LENGTH_SHORT, msg);
	}

	public static final boolean isIntentResolvable(Context context, Intent intent) {

		PackageManager pm = context.getPackageManager();

		// MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
		// what an implicit startActivity needs. The result is true when at least one activity
		// matches.
		int flags = PackageManager.MATCH_DEFAULT_ONLY;

		List<ResolveInfo> list = pm.queryIntentActivities(intent, flags);

		return list.size() > 0;
	}

	public static int dpToPx(int dp) {
		int pixels = dp;

		// A dp of 0 returns 0 without touching the context. Otherwise the result rounds dp times
		// density: 16 dp at density 2.75 gives round(44.0) = 44, and 15 dp gives round(41.25) =
		// 41.
		if (dp != 0) {

			if (AppUtils.density < 0)
				AppUtils.density = getAppContext().getResources().getDisplayMetrics().density;

			pixels = Math.round(dp * AppUtils.density);
		}

		return pixels;
	}

	/**
	 * dipToPx and dip2px are aliases of dpToPx.
	 */
	public static int dipToPx(int dp) {

		return AppUtils.dpToPx(dp);
	}

	public static int dip2px(int dp) {

		return AppUtils.dpToPx(dp);
	}

	public static void dismissProgress() {

		try {

			// The field is cleared only after dismiss succeeds; if dismiss throws, the old
			// reference stays.
			if (ValueUtils.isNotNull(AppUtils.progressDialog)) {
				AppUtils.progressDialog.dismiss();
				AppUtils.progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * dismissDialog and dismissProgressDialog are aliases of dismissProgress.
	 */
	public static void dismissDialog() {

		AppUtils.dismissProgress();
	}

	public static void dismissProgressDialog() {

		AppUtils.dismissProgress();
	}

	public static void showLongResToast(int resId, Object... args) {

		AppUtils.showFormattedToast(Toast.LENGTH_LONG, resId, args);
	}

	public static void showLongToast(CharSequence msg) {

		AppUtils.showToast(Toast.LENGTH_LONG, msg);
	}

	public static String getCachePath() {

		// Computed once. When external storage is mounted and writable, the result is its root
		// directory. Otherwise it is the app's internal cache directory. In both cases a separator
		// is appended.
		if (ValueUtils.isNull(AppUtils.cachePath)) {

			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().canWrite())
				AppUtils.cachePath = Environment.getExternalStorageDirectory().getAbsolutePath().concat(File.separator);

			// Also covers the case where the external branch left the field null.
			if (ValueUtils.isEmpty(AppUtils.cachePath))
				AppUtils.cachePath = AppUtils.getAppContext().getCacheDir().getPath().concat(File.separator);
		}

		return AppUtils.cachePath;
	}

	public static String getFormattedString(int resId, Object... args) {

		// The args fill the format placeholders of the resource string.
		return AppUtils.getAppContext().getString(resId, args);
	}

	public static String getFilesPath() {

		if (ValueUtils.isNull(AppUtils.filesPath)) {

			// Prefers the app-specific external Downloads directory when external storage is
			// mounted and writable, and falls back to the internal files directory. Like
			// getCachePath, it caches the first result and ends it with a separator.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().canWrite())
				AppUtils.filesPath = AppUtils.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath().concat(File.separator);

			if (ValueUtils.isEmpty(AppUtils.filesPath))
				AppUtils.filesPath = AppUtils.getAppContext().getFilesDir().getPath().concat(File.separator);
		}

		return AppUtils.filesPath;
	}

	public static int[] getScreenSize() {

		if (ValueUtils.isNull(AppUtils.screenSize)) {

			// Index 0 is width and 1 is height. The cached array itself is returned, so a caller
			// that writes into it changes what later calls see.
			AppUtils.screenSize = new int[2];

			DisplayMetrics dm = AppUtils.getAppContext().getResources().getDisplayMetrics();

			AppUtils.screenSize[0] = dm.widthPixels;
			AppUtils.screenSize[1] = dm.heightPixels;
		}

		return AppUtils.screenSize;
	}

	public static int getScreenWidth() {

		return AppUtils.getScreenSize()[0];
	}

	public static int getScreenHeight() {

		return AppUtils.getScreenSize()[1];
	}

	public static String getMacAddress2() {

		// Starts as an empty string, so a failure anywhere in the lookup returns that instead of
		// throwing; otherwise the value from WifiInfo is returned unchanged.
		String macAddress = "";
		try {

			WifiManager wifiMgr = (WifiManager) AppUtils.getAppContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return macAddress;
	}

	public static int getVersionCode() {

		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		try {

			versionCode = AppUtils.getAppContext().getPackageManager()
					.getPackageInfo(AppUtils.getAppContext().getPackageName(), 0).versionCode;

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return versionCode;
	}

	public static String getVersionName() {

		// Stays an empty string if the package lookup fails.
		String versionName = "";

		try {

			versionName = AppUtils.getAppContext().getPackageManager()
					.getPackageInfo(AppUtils.getAppContext().getPackageName(), 0).versionName;

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return versionName;
	}

	@SuppressLint("ShowToast")
	private static Toast getToast() {

		// Created once from the application context and reused. The @SuppressLint above silences
		// the lint warning about makeText without show.
		if (ValueUtils.isNull(AppUtils.toast))
			AppUtils.toast = Toast.makeText(AppUtils.getAppContext(), "", Toast.LENGTH_SHORT);

		return AppUtils.toast;
	}
}
