/*
 * A ListView that measures all of its items at once, so an enclosing ScrollView scrolls the entire
 * list as one block.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 解决ListView和ScrollView同时滑动的冲突 包括GridView Item部分显示问题
 */
public class NoScrolListView extends ListView {

	public NoScrolListView(Context context) {
		super(context);
	}

	public NoScrolListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoScrolListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This uses the same expanded height spec as NoScrolGridView: the largest size a
		// MeasureSpec can hold, in AT_MOST mode, so the list's measured height becomes the sum of
		// all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
