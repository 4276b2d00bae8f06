package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：当前分组的标题固定在列表顶部，下一个标题到来时把它推上去。
 * Rows whose view type the PinnedSectionAdapter reports as pinned are section headers.
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {

	private OnScrollListener userScrollListener;

	private PinnedSectionAdapter pinnedAdapter;

	private final DataSetChangeObserver dataObserver = new DataSetChangeObserver(this);

	/**
	 * The header drawn over the top of the list, its position, and how far the next header
	 * pushes it up.
	 */
	private View pinnedView;

	private int pinnedPosition = -1;

	private int pinnedOffset = 0;

	public PinnedSectionListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// The list keeps its own listener and passes every call on to the screen's one.
		this.userScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (pinnedAdapter != null) {
			pinnedAdapter.unregisterDataSetObserver(dataObserver);
		}
		pinnedAdapter = adapter instanceof PinnedSectionAdapter ? (PinnedSectionAdapter) adapter : null;
		if (pinnedAdapter != null) {
			pinnedAdapter.registerDataSetObserver(dataObserver);
		}
		super.setAdapter(adapter);
		pinnedView = null;
		pinnedPosition = -1;
		// Rows exist only after the next layout pass.
		post(new RefreshRunnable(this));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		refreshPinnedSection();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		post(new RefreshRunnable(this));
	}

	private boolean isPinned(int position) {
		return pinnedAdapter.isItemViewTypePinned(pinnedAdapter.getItemViewType(position));
	}

	/**
	 * Pins the header of the section the first visible row belongs to, and moves it up when the
	 * next header reaches it.
	 */
	public void refreshPinnedSection() {
		int first = getFirstVisiblePosition();
		if (pinnedAdapter == null || getChildCount() == 0 || first >= pinnedAdapter.getCount()) {
			pinnedView = null;
			pinnedPosition = -1;
			invalidate();
			return;
		}
		int section = first;
		while (section >= 0 && !isPinned(section)) {
			section--;
		}
		// No header above the first row, or the header is itself at the very top: nothing to pin.
		if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
			pinnedView = null;
			pinnedPosition = -1;
			invalidate();
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			pinnedView = pinnedAdapter.getView(section, pinnedView, this);
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			pinnedView.measure(widthSpec, heightSpec);
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		pinnedOffset = 0;
		int count = getChildCount();
		for (int i = 1; i < count; i++) {
			int position = first + i;
			if (position < pinnedAdapter.getCount() && isPinned(position)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < pinnedView.getHeight()) {
					pinnedOffset = top - pinnedView.getHeight();
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			int save = canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			pinnedView.draw(canvas);
			canvas.restoreToCount(save);
		}
	}
}
