package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

/**
 * Helper class to build a custom dialog
 */
public class CustomDialogBuilder {
	
	private Context context;
	private String title;
	private Drawable icon;
	private String message;
	private String positiveText;
	private String negativeText;
	private View customView; // if "message" is set, customView will be ignored
	private int backgroundResId; // 0 keeps the layout's own background
	private boolean showCloseButton; // if show the close button
	
	/**
	 * create() fills this with the shown buttons, positive first. adjustButtonWidths reads it.
	 */
	private ArrayList<Button> buttons;

	/* package */ DialogInterface.OnClickListener positiveListener;
	/* package */ DialogInterface.OnClickListener negativeListener;

	/**
	 * The constructor of the builder
	 * 
	 * @param context The current Android context
	 */
	public CustomDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * The constructor of the builder
	 * 
	 * @param context The current Android context
	 * @param showCloseButton The value indicates if show a close button
	 */
	public CustomDialogBuilder(Context context, boolean showCloseButton) {
		this.context = context;
		this.showCloseButton = showCloseButton;
	}

	/**
	 * Set dialog icon by id
	 * 
	 * @param resourceId The resource id 
	 */
	public CustomDialogBuilder setIcon(int resourceId) {
		// The drawable is resolved at once from the context's resources.
		this.icon = this.context.getResources().getDrawable(resourceId);
		return this;
	}

	public CustomDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public CustomDialogBuilder setTitleResId(int textResId) {
		// The cast needs a plain string resource. Styled text comes back as a Spanned, not a
		// String.
		this.title = (String)this.context.getText(textResId);
		return this;
	}

	public CustomDialogBuilder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
		// The cast needs a plain string resource. The listener is only attached if it is non-null
		// when create() runs.
		this.positiveText = (String)this.context.getText(textResId);
		this.positiveListener = listener;
		return this;
	}

	public CustomDialogBuilder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
		// The cast needs a plain string resource. The listener is only attached if it is non-null
		// when create() runs.
		this.negativeText = (String)this.context.getText(textResId);
		this.negativeListener = listener;
		return this;
	}

	/**
	 * Set the background drawable of the dialog layout
	 * 
	 * @param resourceId The drawable resource id
	 */
	public CustomDialogBuilder setBackground(int resourceId) {
		this.backgroundResId = resourceId;
		return this;
	}

	/**
	 * Set the custom view
	 * 
	 * @param customView The view
	 */
	public CustomDialogBuilder setCustomView(View customView) {
		this.customView = customView;
		return this;
	}

	/**
	 * Set message text
	 * 
	 * @param messageText The message text
	 */
	public CustomDialogBuilder setMessage(String messageText) {
		this.message = messageText;
		return this;
	}

	/**
	 * Create the dialog with all the previous settings
	 * 
	 * @return The target dialog
	 */
	public ResizableDialog create() {
		// A new list is made on each call, so adjustButtonWidths only sees the buttons of the
		// latest dialog.
		this.buttons = new ArrayList<Button>();

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// initialize the dialog theme
		final ResizableDialog dialog = new ResizableDialog(this.context, R.style.Dialog);

		View layout = inflater.inflate(R.layout.ayr_base_app_alert_dlg, null);
		View dlgClose = layout.findViewById(R.id.ayr_app_alert_dlg_close);
		if (this.backgroundResId != 0) {
			layout.setBackgroundResource(this.backgroundResId);
		}
		// The close view is hidden unless requested, but a positive button makes it visible again
		// further below.
		if (!this.showCloseButton) {
			dlgClose.setVisibility(View.GONE);
		}

		// The window is set to full width and content height before the layout is added.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// set the dialog title
		((TextView) layout.findViewById(R.id.ayr_app_alert_dlg_title)).setText(this.title);

		// set the dialog icon
		((ImageView) layout.findViewById(R.id.ayr_app_alert_dlg_icon)).setImageDrawable(this.icon);

		// if we have a positive button to show
		if (ValueUtils.isNotNull(this.positiveText)) {
			// A positive button always shows the close view, whatever showCloseButton was.
			dlgClose.setVisibility(View.VISIBLE);

			RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.ayr_app_alert_dlg_buttons);
			relativeLayout.setVisibility(View.VISIBLE);

			Button btn = (Button) layout.findViewById(R.id.ayr_app_alert_dlg_btn_ok);
			btn.setVisibility(View.VISIBLE);
			btn.setText(this.positiveText);
			// Without a listener the button has no click handler. With one, the dialog stays open
			// unless the listener dismisses it.
			if (ValueUtils.isNotNull(this.positiveListener)) {
				btn.setOnClickListener(new PositiveButtonListener(this, dialog));
			}

			this.buttons.add(btn);
		}
		if (ValueUtils.isNotNull(this.negativeText)) {
			Button btn = (Button) layout.findViewById(R.id.ayr_app_alert_dlg_btn_cancel);
			btn.setVisibility(View.VISIBLE);

			// The separator line is shown only when there is a negative button.
			View barLine = layout.findViewById(R.id.ayr_app_alert_dlg_button_separator_line);
			barLine.setVisibility(View.VISIBLE);

			btn.setText(this.negativeText);
			if (ValueUtils.isNotNull(this.negativeListener)) {
				btn.setOnClickListener(new NegativeButtonListener(this, dialog));
			}

			this.buttons.add(btn);
		}

		// A message takes precedence over a custom view. When a message is set, the custom view is
		// never added.
		if (ValueUtils.isNotNull(this.message)) {
			// if we want to show a message string
			TextView txt = (TextView) layout.findViewById(R.id.ayr_app_alert_dlg_message);
			txt.setVisibility(View.VISIBLE);
			txt.setText(this.message);
			final Resources res = this.context.getResources();
			txt.setTextColor(res.getColor(R.color.ayr_text_color_black));
		} else if (ValueUtils.isNotNull(this.customView)) {
			// if a custom view is provided
			LinearLayout lv = (LinearLayout) layout.findViewById(R.id.ayr_app_alert_dlg_custom);
			// The container is cleared first, so only this custom view sits in it.
			lv.removeAllViews();
			lv.addView(this.customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// The LinearLayout converted the plain params during addView, so this cast holds.
			LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams)this.customView.getLayoutParams();
			lparam.width = ViewGroup.LayoutParams.FILL_PARENT;
			// Both side margins use the same dimension from the application context's resources.
			final Resources res = AppUtils.getAppContext().getResources();
			lparam.leftMargin = (int)res.getDimension(R.dimen.ayr_btn_click_rect_sub_widen);
			lparam.rightMargin = (int)res.getDimension(R.dimen.ayr_btn_click_rect_sub_widen);
			this.customView.setLayoutParams(lparam);
		}

		// set content view for the dialog
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * Center a single button with the given width inside the given total width
	 */
	public void adjustButtonWidths(int btnWidth, int totalWidth) {
		// A width below 1 falls back to the ayr_dlg_btn_width dimension.
		if (btnWidth < 1) {
			btnWidth = ImageLoader.getDimensionPixelSize(this.context, R.dimen.ayr_dlg_btn_width);
		}

		// Only a lone button is centred. With no buttons, two buttons, or before create(), nothing
		// changes.
		if (this.buttons != null && this.buttons.size()==1) {
			Button btn = this.buttons.get(0);
			// The cast requires the button's parent to be a LinearLayout.
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) btn.getLayoutParams();
			param.width = btnWidth;
			param.weight = 0;
			// Weight 0 fixes the width, and the left margin centres the button. For example, total
			// 600 and button 200 give a margin of 200.
			param.leftMargin = (totalWidth - btnWidth)/2;
			this.buttons.get(0).setLayoutParams(param);
		}
	}
}
