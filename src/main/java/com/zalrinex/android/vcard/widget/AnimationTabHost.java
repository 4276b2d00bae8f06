/*
 * A TabHost that counts the tabs added through it. When animation is switched on, it slides the
 * outgoing and incoming tab views whenever the current tab changes. The animation direction
 * depends on whether the new tab index is higher or lower than the old one, and selecting the same
 * tab plays nothing.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.zalrinex.android.vcard.R;

/**
 * TabHost with animation
 */
public class AnimationTabHost extends TabHost {

	private int tabCount;
	private Animation inFromLeftAnimation;
	private Animation outToLeftAnimation;
	private Animation inFromRightAnimation;
	private Animation outToRightAnimation;
	private boolean openAnimation;

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		inFromLeftAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_up_in);
		outToLeftAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_up_out);
		inFromRightAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_down_in);
		outToRightAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_down_out);
		openAnimation = false;
	}

	@Override
	public void addTab(TabSpec tabSpec) {
		// Counts only the tabs added through this override; nothing here ever lowers the count.
		tabCount++;
		super.addTab(tabSpec);
	}

	public int getTabCount() {
		return tabCount;
	}

	@Override
	public void setCurrentTab(int newTab) {
		int lastTab = getCurrentTab();
		
		// The old view's exit animation has to start before super.setCurrentTab replaces it as the
		// current view.
		if (null != getCurrentView()) {
			if (openAnimation) {
				if (newTab > lastTab) {
					getCurrentView().startAnimation(outToLeftAnimation);
				} else if (newTab < lastTab) {
					getCurrentView().startAnimation(outToRightAnimation);
				}
			}
		}
		
		super.setCurrentTab(newTab);
		
		// After the switch, getCurrentView returns the new tab's view, which gets the entry
		// animation that matches the direction.
		if (openAnimation) {
			if (newTab > lastTab) {
				getCurrentView().startAnimation(inFromRightAnimation);
			} else if (newTab < lastTab) {
				getCurrentView().startAnimation(inFromLeftAnimation);
			}
		}
	}

	/**
	 * Animation is off by default, as set in the constructor.
	 */
	public void setOpenAnimation(boolean option) {
		openAnimation = option;
	}
}
