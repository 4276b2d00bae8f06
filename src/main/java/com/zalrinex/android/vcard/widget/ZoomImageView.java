/*
 * Overlay with a zoom-in button and four direction buttons, inflated from a layout. Setting any
 * button's click listener also makes the overlay visible. Each switch to visible records
 * lastShowTime and, unless one is already pending, queues a ZoomImageHideListener 2000 ms later
 * through AppUtils.createRequest. Both fields are package-visible state.
 */
package com.zalrinex.android.vcard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

public class ZoomImageView extends RelativeLayout {

	private ImageView zoomInButton;

	private ImageView leftButton;

	private ImageView upButton;

	private ImageView rightButton;

	private ImageView downButton;

	/**
	 * Set when a hide request is queued; while it is true, later switches to VISIBLE only refresh
	 * lastShowTime and queue nothing.
	 */
	boolean autoHideScheduled;

	/**
	 * Time in milliseconds of the latest switch to VISIBLE, updated even when no new request is
	 * queued.
	 */
	long lastShowTime;

	@SuppressLint("NewApi")
	public ZoomImageView(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_zoom_image, this, true);
		zoomInButton = (ImageView) findViewById(R.id.zoom_in);
		leftButton = (ImageView) findViewById(R.id.left);
		rightButton = (ImageView) findViewById(R.id.right);
		upButton= (ImageView) findViewById(R.id.up);
		downButton = (ImageView) findViewById(R.id.down);
	}

	/**
	 * Each listener setter shows the overlay, which also starts the hide timer when none is
	 * pending.
	 */
	public void setOnDownClickListener(OnClickListener onClickListener) {
		setVisibility(VISIBLE);
		downButton.setOnClickListener(onClickListener);
	}

	public void setOnLeftClickListener(OnClickListener onClickListener) {
		setVisibility(VISIBLE);
		leftButton.setOnClickListener(onClickListener);
	}

	public void setOnRightClickListener(OnClickListener onClickListener) {
		setVisibility(VISIBLE);
		rightButton.setOnClickListener(onClickListener);
	}

	public void setOnUpClickListener(OnClickListener onClickListener) {
		setVisibility(VISIBLE);
		upButton.setOnClickListener(onClickListener);
	}

	public void setOnZoomInClickListener(OnClickListener onClickListener) {
		setVisibility(VISIBLE);
		zoomInButton.setOnClickListener(onClickListener);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Only VISIBLE records the time; GONE and INVISIBLE just pass through to the superclass.
		if(visibility == VISIBLE) {
			lastShowTime = System.currentTimeMillis();
			if(!autoHideScheduled) {
				autoHideScheduled = true;
				AppUtils.createRequest(2000, new ZoomImageHideListener(this));
			}
		}
	}
}
