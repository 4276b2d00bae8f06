/*
 * TextView that can draw a line under its text in the current text color. The flag is read from
 * index 0 of the styleable when inflated from XML and defaults to false. setUnderLine changes it
 * and requests a redraw.
 */
package com.zalrinex.android.vcard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;

public class UnderLineTextView extends TextView {

	Context context;

	AttributeSet attrs;

	private boolean underLine = false;

	public UnderLineTextView(Context context) {
		super(context);
		this.context = context;
	}

	public UnderLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
		initAttributes();
	}

	private void initAttributes() {
		TypedArray a = this.context.obtainStyledAttributes(this.attrs, R.styleable.MaYaStyle);
		this.underLine = a.getBoolean(0, false);
		a.recycle();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(this.underLine) {
			Paint paint = new Paint();
			paint.setColor(getCurrentTextColor());
			paint.setStrokeWidth(2);
			// At y = height - 1 with a 2 px stroke, the line covers the last two pixel rows and
			// stays within the view's bounds.
			canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
		}
	}

	public void setUnderLine(boolean underLine) {
		this.underLine = underLine;
		// postInvalidate allows this setter to be called from a non-UI thread.
		postInvalidate();
	}

}
