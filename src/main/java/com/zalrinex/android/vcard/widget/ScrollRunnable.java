/*
 * Advances a ScrollerGroup's scroll by one step per run. While computeScrollOffset reports motion,
 * it applies the current x offset, resizes the second child, redraws and reposts itself 16 ms
 * later. Once the scroll ends, it stops reposting.
 */
package com.zalrinex.android.vcard.widget;

import android.widget.RelativeLayout;
import android.widget.Scroller;

class ScrollRunnable implements Runnable {

	final ScrollerGroup scrollerGroup;

	ScrollRunnable(ScrollerGroup scrollerGroup) {
		this.scrollerGroup = scrollerGroup;
	}

	@Override
	public void run() {
		Scroller scroller = this.scrollerGroup.scroller;
		if( scroller.computeScrollOffset() ) {
			this.scrollerGroup.setOffsetX(scroller.getCurrX());
			// The child gets the width left after the offset; a 720 px group at x = 200 gives 520
			// px.
			this.scrollerGroup.getChildAt(1).setLayoutParams(new RelativeLayout.LayoutParams(this.scrollerGroup.getWidth() - scroller.getCurrX(), this.scrollerGroup.getHeight()));
			this.scrollerGroup.invalidate();
			this.scrollerGroup.handler.postDelayed(this, 16L);
		}
	}

}
