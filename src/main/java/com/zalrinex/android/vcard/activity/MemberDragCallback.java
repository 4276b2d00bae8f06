/*
 * Tracks a drag by setting the activity's isDragging flag when it starts; when it finishes, it
 * hides the letter hint and clears the flag.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

/**
 * 会员拖拽监听
 */
class MemberDragCallback implements Callback {

	final NewMyUnitMemberActivity activity;

	MemberDragCallback(NewMyUnitMemberActivity activity) {
		this.activity = activity;
	}

	/**
	 * 开始拖动
	 */
	@Override
	public void onStart() {
		// While this is true, the scroll and letter callbacks skip showLetter.
		activity.isDragging = true;
	}

	/**
	 * 停止拖动
	 */
	@Override
	public void onFinish() {
		activity.hideLetterHint();
		activity.isDragging = false;
	}

	/**
	 * 拖动中
	 */
	@Override
	public void onTick() {
	}

}
