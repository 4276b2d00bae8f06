/*
 * A GridView that measures itself tall enough to show every row, so it can sit inside a scrolling
 * parent without keeping its own scroll area.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrolGridView extends GridView {

	public NoScrolGridView(Context context) {
		super(context);
	}

	public NoScrolGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoScrolGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's 30 size bits.
		// With AT_MOST, the grid reports the full height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
