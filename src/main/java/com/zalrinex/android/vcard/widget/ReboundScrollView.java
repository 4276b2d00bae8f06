/*
 * Adds an overscroll bounce to a ScrollView by moving its first child directly. Touch down records
 * whether the content is at an edge. Moves past that edge shift the child by half the finger
 * travel. Touch up snaps the child back to the bounds saved at the last layout and plays a short
 * translate animation. Every event is still passed to ScrollView, so normal scrolling keeps
 * working.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {

	private boolean atTop = false;
	private boolean atBottom = false;
	private boolean pulled = false;
	private float downY;
	private Rect originalBounds = new Rect();

	private View contentView;

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReboundScrollView(Context context) {
		super(context);
	}

	private boolean isAtTop() {
		// This is also true when the content is shorter than the viewport, so short content can be
		// pulled in both directions.
		if (getScrollY() == 0 || contentView.getHeight() < getScrollY() + getHeight())
			return true;
		else
			return false;
	}

	private boolean isAtBottom() {
		if (contentView.getHeight() <= getScrollY() + getHeight())
			return true;
		else
			return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (contentView == null)
			return super.dispatchTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			atTop = isAtTop();
			atBottom = isAtBottom();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (atTop || atBottom) {
				// Travel is measured from downY, which is reset whenever the content is not at an
				// edge. A pull therefore starts from the point where the edge was reached.
				int delt = (int) (ev.getY() - downY);
				boolean canPull = false;
				// A pull is allowed downward at the top, upward at the bottom, or either way when
				// both flags hold.
				if (atTop && delt > 0)
					canPull = true;
				else if (atBottom && delt < 0)
					canPull = true;
				else if (atBottom && atTop)
					canPull = true;
				if (canPull) {
					// 下面是自己模拟回弹
					delt = (int) (delt * 0.5f);
					// The offset is always applied to the saved rest bounds, not the current
					// position, so repeated moves never add up.
					contentView.layout(originalBounds.left, originalBounds.top + delt, originalBounds.right,
							originalBounds.bottom + delt);
					pulled = true;
				}
			} else {
				downY = ev.getY();
				atTop = isAtTop();
				atBottom = isAtBottom();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pulled) {
				// 使用android提供的动画效果来做回弹效果
				TranslateAnimation mAnimation = new TranslateAnimation(0, 0, contentView.getTop(), originalBounds.top);
				mAnimation.setDuration(300);
				contentView.startAnimation(mAnimation);
				// 设置回到正常的布局位置
				contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
				atTop = false;
				atBottom = false;
				pulled = false;

			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is used. Without a child, contentView stays null and
		// dispatchTouchEvent goes straight to ScrollView.
		if (getChildCount() > 0){
			contentView = getChildAt(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// The bounds are read after the superclass has laid out the children, so they hold the
		// rest position that pulls are offset from and restored to.
		if (contentView != null)
			originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
					contentView.getBottom());
	}

}
