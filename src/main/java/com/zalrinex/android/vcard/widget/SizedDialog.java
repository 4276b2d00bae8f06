/*
 * Dialog whose window width and height can be set after creation; setSize leaves a dimension
 * unchanged when passed zero or a negative value.
 */
package com.zalrinex.android.vcard.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class SizedDialog extends Dialog {

	public SizedDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setSize(int w, int h) {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		if( w > 0 ) {
			params.width = w;
		}
		if( h > 0 ) {
			params.height = h;
		}
		getWindow().setAttributes(params);
	}
}
