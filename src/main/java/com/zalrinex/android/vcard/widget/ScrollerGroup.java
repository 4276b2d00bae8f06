/*
 * Holds a left panel as child 0 and main content as child 1, and shifts the main content
 * horizontally by offsetX. onLayout places child 1 at offsetX. setOffsetX moves it by the
 * difference without a full layout pass. The layout needs both children in that order, because
 * child 0 and child 1 are always looked up by index.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * 可滑动的视图容器
 */
public class ScrollerGroup extends RelativeLayout {

	public ScrollerGroup(Context context) {
		super(context);
		// Field initializers run before this line, so leftWidth is already read from the dimension
		// resource, and the main content starts shifted right by the full left width.
		offsetX = leftWidth;
	}

	public ScrollerGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		offsetX = leftWidth;
	}

	public ScrollerGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		offsetX = leftWidth;
	}

	private int leftWidth = ImageLoader.getDimenPixels(getContext(), R.dimen.left_width);

	private boolean scrollEnabled = true;

	private int offsetX = 0;

	Scroller scroller = new Scroller(getContext());
	Handler handler = new Handler();
	private Runnable scrollTask = new ScrollRunnable(this);
	private int stepSize = 20;

	final void setOffsetX(int mOffsetX) {
		if (mOffsetX != this.offsetX) {
			// This moves the view by the difference only. For example, going from 200 to 150 gives
			// dx = -50, which moves child 1 left by 50 px.
			int dx = mOffsetX - this.offsetX;
			getChildAt(1).offsetLeftAndRight(dx);
			this.offsetX = mOffsetX;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		View mainContent = getChildAt(1);
		int width = mainContent.getMeasuredWidth();
		int height = mainContent.getMeasuredHeight();
		// leftWidth is refreshed from child 0's actual width, but offsetX keeps its earlier value
		// here. Only setLeftWidth syncs the two.
		leftWidth = getChildAt(0).getWidth();
		// The content keeps its measured size and is placed at offsetX, which overrides the
		// position given by the superclass layout.
		mainContent.layout(offsetX, 0, offsetX + width, height);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setLeftWidth(int leftWidth) {
		this.leftWidth = leftWidth;
		// The main content is reset to sit exactly beside the left panel. This takes effect at the
		// next layout pass.
		this.offsetX = this.leftWidth;
	}

}
