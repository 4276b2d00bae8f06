/*
 * Builds, sizes and shows app dialogs with shared defaults. The default width and height are the
 * screen size minus a margin, computed once and cached in static fields. Overloads fill in
 * defaults and lead into a few full methods: showMessageDialog for confirm and message dialogs,
 * showBuiltDialog for caller-prepared builders, and showBuilderDialog for contact dialogs.
 * ResizableDialog windows are shown first and sized afterwards; showBuiltDialog and
 * showTitledDialog then call adjustButtonWidths.
 */
package com.zalrinex.android.vcard.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.widget.ContactDialogBuilder;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.SizedDialog;

public class DialogUtils {

	/**
	 * Zero means not yet computed. Once set, the value is kept for the life of the process, so
	 * later screen size changes are not picked up.
	 */
	private static int cachedWidth = 0;
	private static int cachedHeight = 0;

	/**
	 * Screen width minus the dialog_margin dimension, with the int cast truncating the float: a
	 * width of 1080 and a margin of 60.75 give 1080 - 60 = 1020.
	 */
	public static int getDialogWidth() {
		if (cachedWidth == 0) {
			cachedWidth = AppUtils.getScreenWidth()
					- (int) AppUtils.getAppContext().getResources()
							.getDimension(R.dimen.dialog_margin);
		}
		return cachedWidth;
	}

	/**
	 * Subtracts the margin once per side from the cached width: with 1020 cached and a margin of
	 * 20, this returns 980.
	 */
	public static int getDialogWidth(int left_right_margin) {
		return DialogUtils.getDialogWidth() - left_right_margin * 2;
	}

	/**
	 * Same caching rule as the width, using screen height minus the same dialog_margin dimension.
	 */
	public static int getDialogHeight() {
		if (cachedHeight == 0) {
			cachedHeight = AppUtils.getScreenHeight()
					- (int) AppUtils.getAppContext().getResources()
							.getDimension(R.dimen.dialog_margin);
		}
		return cachedHeight;
	}

	/**
	 * Contact dialog at the cached width, with -1 passed as the height and closing on an outside
	 * touch allowed.
	 */
	public static SizedDialog showBuilderDialog(ContactDialogBuilder builder,
			String title, String subtitle, String description, String thumbUri,
			String mediumUri) {
		return showBuilderDialog(builder, title, subtitle, description,
				thumbUri, mediumUri, DialogUtils.getDialogWidth(),
				-1, true);
	}

	/**
	 * Fills in the text fields and both image URIs, then builds the dialog and sets its size
	 * before showing it, unlike the ResizableDialog paths, which size the window after show().
	 */
	public static SizedDialog showBuilderDialog(ContactDialogBuilder builder,
			String title, String subtitle, String description, String thumbUri,
			String mediumUri, int width, int height, boolean cancelable) {
		builder.setTitle(title).setSubtitle(subtitle)
				.setDescription(description).setImageUrl(thumbUri)
				.setLargeImageUrl(mediumUri);
		SizedDialog dlg = builder.build();
		dlg.setSize(width, height);
		dlg.setCanceledOnTouchOutside(cancelable);
		dlg.show();
		return dlg;
	}

	/**
	 * 弹出确认对话框，点击背景遮罩时不关闭
	 * 
	 * @return Dialog对象
	 */
	public static ResizableDialog showConfirmDialog(Activity context,
			int title, int messageId, int positiveBtn, int negativeBtn,
			android.content.DialogInterface.OnClickListener listener) {
		return showConfirmDialog(context, title, messageId, positiveBtn,
				negativeBtn, listener, false);
	}

	/**
	 * 弹出确认对话框，由cancelable决定点击背景遮罩时是否关闭
	 * 
	 * @return Dialog对象
	 */
	public static ResizableDialog showConfirmDialog(Activity context,
			int title, int messageId, int positiveBtn, int negativeBtn,
			android.content.DialogInterface.OnClickListener listener,
			boolean cancelable) {
		return showConfirmDialog(context, title, messageId, positiveBtn,
				negativeBtn, listener, cancelable, null);
	}

	/**
	 * 弹出确认对话框，可设置按键监听
	 * 
	 * @return Dialog对象
	 */
	public static ResizableDialog showConfirmDialog(Activity context,
			int title, int messageId, int positiveBtn, int negativeBtn,
			android.content.DialogInterface.OnClickListener listener,
			boolean cancelable,
			android.content.DialogInterface.OnKeyListener keyListener) {
		// Resolves the message from its resource id through AppUtils.getString2, then continues as
		// a message dialog.
		return showMessageDialog(context, title,
				AppUtils.getString2(messageId), positiveBtn, negativeBtn,
				listener, cancelable, keyListener);
	}

	/**
	 * 弹出消息对话框，点击背景遮罩时不关闭
	 * 
	 * @return Dialog对象
	 */
	public static ResizableDialog showMessageDialog(Activity context,
			int title, String message, int positiveBtn, int negativeBtn,
			android.content.DialogInterface.OnClickListener listener) {
		return showMessageDialog(context, title, message, positiveBtn,
				negativeBtn, listener, false);
	}

	/**
	 * 弹出消息对话框，由cancelable决定点击背景遮罩时是否关闭
	 * 
	 * @return Dialog对象
	 */
	public static ResizableDialog showMessageDialog(Activity context,
			int title, String message, int positiveBtn, int negativeBtn,
			android.content.DialogInterface.OnClickListener listener,
			boolean cancelable) {
		// A null key listener is passed, so no key handling is installed.
		return DialogUtils.showMessageDialog(context, title, message,
				positiveBtn, negativeBtn, listener, cancelable, null);
	}

	/**
	 * 弹出消息对话框，可设置按键监听
	 * 
	 * @return Dialog对象
	 */
	public static ResizableDialog showMessageDialog(Activity context,
			int title, String message, int positiveBtn, int negativeBtn,
			android.content.DialogInterface.OnClickListener listener,
			boolean cancelable,
			android.content.DialogInterface.OnKeyListener keyListener) {
		CustomDialogBuilder builder = new CustomDialogBuilder(context);
		// The failure icon is used whatever the title.
		builder.setTitleResId(title).setIcon(R.drawable.icon_failed);
		builder.setMessage(message);
		// A button id of 0 or less leaves that button out. Both buttons share one listener, which
		// tells them apart by its which argument.
		if (negativeBtn > 0) {
			builder.setNegativeButton(negativeBtn, listener);
		}
		if (positiveBtn > 0) {
			builder.setPositiveButton(positiveBtn, listener);
		}
		// The window is sized only after show(), to the cached width and a height of 0; unlike
		// showBuiltDialog, no button width adjustment is made here.
		final ResizableDialog dlg = builder.create();
		dlg.show();
		dlg.setWindowSize(DialogUtils.getDialogWidth(), 0);
		dlg.setCanceledOnTouchOutside(cancelable);
		dlg.setOnKeyListener(keyListener);
		return dlg;
	}

	/**
	 * Cached width, and no close on an outside touch.
	 */
	public static ResizableDialog showBuiltDialog(CustomDialogBuilder builder) {
		return showBuiltDialog(builder, DialogUtils.getDialogWidth(), false);
	}

	/**
	 * Steps run in this order: create, show, set the window size, then pass 0 and dialogWidth to
	 * adjustButtonWidths.
	 */
	public static ResizableDialog showBuiltDialog(CustomDialogBuilder builder,
			int dialogWidth, int dialogHeight, boolean cancelable) {
		final ResizableDialog dlg = builder.create();
		dlg.show();
		dlg.setWindowSize(dialogWidth, dialogHeight);
		dlg.setCanceledOnTouchOutside(cancelable);
		builder.adjustButtonWidths(0, dialogWidth);
		return dlg;
	}

	/**
	 * Same steps as the four-argument form, with a height of 0.
	 */
	public static ResizableDialog showBuiltDialog(CustomDialogBuilder builder,
			int dialogWidth, boolean cancelable) {
		final ResizableDialog dlg = builder.create();
		dlg.show();
		dlg.setWindowSize(dialogWidth, 0);
		dlg.setCanceledOnTouchOutside(cancelable);
		builder.adjustButtonWidths(0, dialogWidth);
		return dlg;
	}

	public static ResizableDialog showBuiltDialog(CustomDialogBuilder builder,
			boolean cancelable) {
		return showBuiltDialog(builder, DialogUtils.getDialogWidth(),
				cancelable);
	}

	public static void showTitledDialog(Activity activity, String title,
			String message, int positiveButtonText, int negativeButtonText,
			DialogInterface.OnClickListener listener, boolean cancelable) {
		showTitledDialog(activity, title, message, positiveButtonText,
				negativeButtonText, listener, cancelable, null);
	}

	/**
	 * Unlike showMessageDialog, an empty title means neither a title nor an icon is set, the icon
	 * is icon_dialog, and button widths are adjusted to the cached width. Nothing is returned, so
	 * the caller cannot dismiss the dialog through this call.
	 */
	public static void showTitledDialog(Activity activity, String title,
			String message, int positiveButtonText, int negativeButtonText,
			DialogInterface.OnClickListener listener, boolean cancelable,
			DialogInterface.OnKeyListener keyListener) {
		CustomDialogBuilder builder = new CustomDialogBuilder(activity);
		if (ValueUtils.isNotEmpty(title)) {
			builder.setTitle(title).setIcon(R.drawable.icon_dialog);
		}
		builder.setMessage(message);
		if (negativeButtonText > 0) {
			builder.setNegativeButton(negativeButtonText, listener);
		}
		if (positiveButtonText > 0) {
			builder.setPositiveButton(positiveButtonText, listener);
		}
		final ResizableDialog dlg = builder.create();
		dlg.show();
		dlg.setWindowSize(DialogUtils.getDialogWidth(), 0);
		dlg.setCanceledOnTouchOutside(cancelable);
		dlg.setOnKeyListener(keyListener);
		builder.adjustButtonWidths(0, DialogUtils.getDialogWidth());
	}

	/**
	 * Builds and shows the dialog at the given size. The caller keeps it and shows it again later.
	 */
	public static ResizableDialog createDialog(CustomDialogBuilder builder,
			int dialogWidth, int dialogHeight, boolean cancelable) {
		return showBuiltDialog(builder, dialogWidth, dialogHeight, cancelable);
	}

	/**
	 * Every createDialog overload shows the dialog at once through showBuiltDialog.
	 */
	public static ResizableDialog createDialog(CustomDialogBuilder builder,
			boolean cancelable) {
		return showBuiltDialog(builder, cancelable);
	}

	public static ResizableDialog createDialog(CustomDialogBuilder builder) {
		return showBuiltDialog(builder);
	}

	public static ResizableDialog showDialog(CustomDialogBuilder builder,
			boolean cancelable) {
		return showBuiltDialog(builder, cancelable);
	}

	/**
	 * Same as showConfirmDialog: shown at once, not closed by an outside touch.
	 */
	public static ResizableDialog createConfirmDialog(Activity context,
			int title, int messageId, int positiveBtn, int negativeBtn,
			android.content.DialogInterface.OnClickListener listener) {
		return showConfirmDialog(context, title, messageId, positiveBtn,
				negativeBtn, listener);
	}

	/**
	 * String-message variant: shown at once, not closed by an outside touch, and with no key
	 * listener.
	 */
	public static ResizableDialog createConfirmDialog(Activity context,
			int title, String message, int positiveBtn, int negativeBtn,
			android.content.DialogInterface.OnClickListener listener) {
		return showMessageDialog(context, title, message, positiveBtn,
				negativeBtn, listener);
	}

	/**
	 * Raw screen width, with no dialog margin subtracted.
	 */
	public static int getScreenWidth() {
		return AppUtils.getScreenWidth();
	}
}
