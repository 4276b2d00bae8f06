/*
 * A two-state switch drawn by hand. A click flips the state, redraws it and reports the new state,
 * with the stored tag, to the listener. setChecked changes the state without reporting it.
 * onMeasure asks for 52 by 28 dp unless the layout fixes a size, and onDraw paints a rounded track
 * with a round knob at the end for the current state.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，并把新状态报告给监听者
 */
public class SlipButton extends View implements View.OnClickListener {

	/**
	 * Starts off, so the first click turns it on.
	 */
	private boolean checked = false;

	/**
	 * Passed back to the listener with each change.
	 */
	private String tag;

	private ViewActionListener listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF rect = new RectF();

	public SlipButton(Context context) {
		super(context);
		init();
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setClickable(true);
		setOnClickListener(this);
	}

	/**
	 * Sets the state without telling the listener, so screens can show a stored value.
	 */
	public void setChecked(boolean checked) {
		// The listener is not called here, so showing a saved value starts no action.
		this.checked = checked;
		invalidate();
	}

	public void setOnChangedListener(String tag, ViewActionListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The state flips before the callback, so the listener gets the new value.
		checked = !checked;
		invalidate();
		if (listener != null) {
			listener.onAction(this, tag, checked);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// resolveSize keeps these sizes unless the spec limits them: at density 2 that is 104 by
		// 56 px, cut to the bound if an AT_MOST bound is smaller, and replaced by an EXACTLY size.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// A radius of half the height makes both ends of the track fully round.
		float radius = h / 2f;
		// Track: green when on, grey when off; the knob sits at the matching end.
		paint.setColor(checked ? Color.rgb(76, 175, 80) : Color.rgb(189, 189, 189));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(Color.WHITE);
		// The knob centre is one radius in from the right end when on, and from the left end when
		// off, so it touches the track ends.
		float cx = checked ? w - radius : radius;
		// The knob is 2 px smaller than the track's half height, which leaves a thin ring of track
		// colour around it.
		canvas.drawCircle(cx, radius, radius - 2, paint);
	}
}
