/*
 * A ViewPager whose interception of touch events can be switched off, so that child views keep
 * gestures the pager would otherwise take over.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AddVCardTemplateViewPager extends ViewPager {

	private Context context;
	private boolean touchInterceptEnabled = true;

	public AddVCardTemplateViewPager(Context context) {
		super(context);
		this.context = context;
	}

	public AddVCardTemplateViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override  
	public boolean onInterceptTouchEvent(MotionEvent event) {  
	    if (touchInterceptEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		// Returning false means the pager never takes the gesture away from its children while
		// interception is disabled.
		return false;
	}  
	
	/**
	 * Interception is enabled by default and the new setting applies from the next touch event.
	 */
	public void setTouchIntercept(boolean touchIntercept) {
		this.touchInterceptEnabled = touchIntercept;
	}
}
