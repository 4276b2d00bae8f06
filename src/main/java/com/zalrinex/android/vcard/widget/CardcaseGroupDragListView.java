/*
 * A list of groups whose rows can be reordered by dragging a handle. A down touch on a row's right
 * side starts a drag and records the row, the grab offset and the finger position. Moves only
 * redraw a copy of the row under the finger. Release finds the row under the finger and asks the
 * GroupManageAdapter to swap the two positions. Any other adapter turns dragging off.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalrinex.android.vcard.adapter.GroupManageAdapter;

/**
 * 名片夹分组列表：按住行右侧拖动可调整分组顺序，松手后由适配器保存新位置
 */
public class CardcaseGroupDragListView extends ListView {

	private GroupManageAdapter groupAdapter;

	/**
	 * The row being dragged, where the finger took it, and where the finger is now.
	 */
	private int dragPosition = INVALID_POSITION;

	private View dragView;

	private int dragOffsetY;

	private int touchY;

	public CardcaseGroupDragListView(Context context) {
		super(context);
	}

	public CardcaseGroupDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// groupAdapter stays null for any other adapter, and that blocks dragging in
		// onInterceptTouchEvent.
		groupAdapter = adapter instanceof GroupManageAdapter ? (GroupManageAdapter) adapter : null;
		super.setAdapter(adapter);
	}

	/**
	 * A touch on the right fifth of a row (where its handle is) starts a drag; other touches work
	 * as usual (clicks, long clicks, scrolling).
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The check is in integer math: with a width of 1000, only x above 800 starts a drag.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && groupAdapter != null
				&& ev.getX() > getWidth() * 4 / 5) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION) {
				dragPosition = position;
				// Child indexes count from the first visible row, so position 12 with first
				// visible 10 gives child 2.
				dragView = getChildAt(position - getFirstVisiblePosition());
				// This keeps the grab point. A finger at y 130 on a row whose top is 100 gives 30,
				// so moving to y 250 draws the row at 220.
				dragOffsetY = (int) ev.getY() - dragView.getTop();
				touchY = (int) ev.getY();
				// Returning true takes the rest of the gesture away from the children, so this row
				// gets no click.
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When no drag is under way, touches scroll and click as usual.
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			touchY = (int) ev.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// The row is looked up at the horizontal middle, so a finger drifting sideways still
			// lands on a row.
			int target = pointToPosition(getWidth() / 2, (int) ev.getY());
			if (target == INVALID_POSITION) {
				// Letting go above the list picks the first visible row. Letting go below it, or
				// in a gap, picks the last visible row.
				target = ev.getY() < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
			}
			int from = dragPosition;
			// The drag fields are cleared before the swap, so a redraw the adapter sets off no
			// longer draws the floating row.
			endDrag();
			if (target != from && target != INVALID_POSITION) {
				groupAdapter.swapItems(from, target);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		// Every event is consumed while dragging, so the list does not scroll under the finger.
		return true;
	}

	private void endDrag() {
		dragPosition = INVALID_POSITION;
		dragView = null;
		invalidate();
	}

	/**
	 * The dragged row is drawn again under the finger.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragView != null) {
			int save = canvas.save();
			// Using the row's own left keeps the copy in line horizontally. Only its height
			// follows the finger.
			canvas.translate(dragView.getLeft(), touchY - dragOffsetY);
			dragView.draw(canvas);
			canvas.restoreToCount(save);
		}
	}
}
