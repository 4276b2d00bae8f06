/*
 * Lays transparent touch regions over a card picture, one child view per TagRegion of the page
 * layout, scaled from page units to this view's pixel size. Each child carries its TagRegion as
 * its view tag, so the one shared onClick can tell which region was hit. When clicks are allowed,
 * a tap builds an AlertDialog titled with the card's full name: phone-tagged regions offer call
 * and SMS, and other regions offer dial and cancel. The last dialog shown is kept so reset() can
 * dismiss it.
 */
package com.zalrinex.android.vcard.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.PageLayout;
import com.zalrinex.android.vcard.model.TagRegion;
import com.zalrinex.android.vcard.model.UserCard;

/**
 * 名片上的触摸区域：按页面布局的标签区域在名片图片上放置可点击的区域，点击后弹出拨号/短信对话框
 */
public class TouchPadLayout extends RelativeLayout implements View.OnClickListener {

	/**
	 * A region with this tag holds a phone number and offers a call or an SMS; other tags offer a
	 * call.
	 */
	private static final int TAG_PHONE = 1;

	/**
	 * Read by TouchPadDialListener and TouchPadSmsDialogListener to start the dialer or composer.
	 */
	Context context;

	/**
	 * May be null, and then the dialog has no title.
	 */
	private UserCard card;

	/**
	 * Checked again in onClick as well as being set as each region's clickable flag.
	 */
	private boolean allowClick;

	/**
	 * Only the most recently shown dialog is tracked; stays null until the first allowed click.
	 */
	private AlertDialog dialog;

	/**
	 * Regions are given in page units (pageLayout width by height) and scaled to width by height.
	 */
	public TouchPadLayout(Context context, UserCard card, PageLayout pageLayout, int width, int height,
			boolean allowClick) {
		super(context);
		this.context = context;
		this.card = card;
		this.allowClick = allowClick;
		// A null layout, a null region list or a non-positive page size adds no regions; the size
		// check also keeps the scale factors below finite.
		if (ValueUtils.isNull(pageLayout) || ValueUtils.isNull(pageLayout.getLucidEntities())
				|| pageLayout.getWidth() <= 0 || pageLayout.getHeight() <= 0) {
			return;
		}
		// Example: page 900 wide, view 450 wide gives scaleX 0.5, so a region at left 100 with
		// width 300 becomes margin 50 and width 150. The int casts truncate toward zero.
		float scaleX = (float) width / pageLayout.getWidth();
		float scaleY = (float) height / pageLayout.getHeight();
		for (TagRegion region : pageLayout.getLucidEntities()) {
			View area = new View(context);
			// onClick reads this tag back to get the region.
			area.setTag(region);
			// Transparent, with a light tint while pressed.
			StateListDrawable background = new StateListDrawable();
			// A StateListDrawable uses the first state set that matches, and the empty set added
			// next matches every state, so the pressed entry must come first. The alpha of 64 out
			// of 255 gives a faint dark tint.
			background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.argb(64, 0, 0, 0)));
			background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
			area.setBackgroundDrawable(background);
			// The listener is set even when clicks are off; only the clickable flag changes.
			area.setOnClickListener(this);
			area.setClickable(allowClick);
			LayoutParams lp = new LayoutParams((int) (region.getWidth() * scaleX), (int) (region.getHeight() * scaleY));
			lp.leftMargin = (int) (region.getLeft() * scaleX);
			lp.topMargin = (int) (region.getTop() * scaleY);
			addView(area, lp);
		}
	}

	/**
	 * Keeps the field and every child's clickable flag in step; the children are the region views
	 * added by the constructor.
	 */
	public void setAllowClick(boolean allowClick) {
		this.allowClick = allowClick;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setClickable(allowClick);
		}
	}

	/**
	 * Clears pressed regions and closes an open dialog.
	 */
	public void reset() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setPressed(false);
		}
		// The null check covers the case where no region has been tapped yet.
		if (ValueUtils.isNotNull(dialog) && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// View.performClick calls the listener even on a non-clickable view, so the flag is
		// checked here too.
		if (!allowClick) {
			return;
		}
		// The cast relies on the constructor having tagged every child with its TagRegion.
		TagRegion region = (TagRegion) v.getTag();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (ValueUtils.isNotNull(card)) {
			builder.setTitle(card.getFullName());
		}
		if (region.getTagId() == TAG_PHONE) {
			// The same listener instance receives the clicks of both buttons.
			TouchPadSmsDialogListener listener = new TouchPadSmsDialogListener(this);
			builder.setPositiveButton(R.string.action_call, listener);
			builder.setNegativeButton(R.string.button_sms, listener);
		} else {
			builder.setPositiveButton(R.string.button_dial, new TouchPadDialListener(this));
			// With no listener, this button only dismisses the dialog.
			builder.setNegativeButton(R.string.dialog_button_cancel_text, null);
		}
		// show() builds and shows the dialog, and returns it so reset() can close it later.
		dialog = builder.show();
	}
}
