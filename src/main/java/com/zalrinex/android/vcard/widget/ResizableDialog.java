package com.zalrinex.android.vcard.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;

/**
 * An resizable dialog widget
 */
public class ResizableDialog extends Dialog {

	/**
	 * The constructor of the dialog
	 * 
	 * @param context The context of the dialog
	 * @param theme The theme of the dialog
	 */
	public ResizableDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Set the size of the dialog window
	 * 
	 * @param width The width
	 * @param height The height
	 */
	public void setWindowSize(int width, int height) {
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Values of zero or below keep the current size. The negative MATCH_PARENT and
		// WRAP_CONTENT constants therefore cannot be set here.
		if (width > 0) {
			params.width = width;
		}
		if (height > 0) {
			params.height = height;
		}
		window.setAttributes(params);
	}

	/**
	 * Set the message
	 * 
	 * @param message The message
	 */
	public void setMessage(CharSequence message) {
		// This needs the layout built by CustomDialogBuilder as content, since the message view is
		// looked up by id.
		TextView text = (TextView) this.getWindow().findViewById(R.id.ayr_app_alert_dlg_message);
		text.setText(message);
	}

	/**
	 * Set the title text
	 * 
	 * @param title The title text
	 */
	@Override
	public void setTitle(int title) {
		// super.setTitle updates the window title, and the custom title view is written as well so
		// both match.
		super.setTitle(title);
		TextView text = (TextView) this.getWindow().findViewById(R.id.ayr_app_alert_dlg_title);
		text.setText(title);
	}

	/**
	 * Set the title text
	 * 
	 * @param title The title text
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		TextView text = (TextView) this.getWindow().findViewById(R.id.ayr_app_alert_dlg_title);
		text.setText(title);
	}
}
