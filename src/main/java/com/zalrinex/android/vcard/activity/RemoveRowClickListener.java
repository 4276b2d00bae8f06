/*
 * Deletes the row holding the tapped button from its detail container. Each later row moves up by
 * one row's margins and has its id reduced by one, keeping the ids consecutive.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalrinex.android.util.ValueUtils;

class RemoveRowClickListener implements View.OnClickListener {

	final CardcaseLocalAddCardActivity activity;
	final int topMargin;
	final int bottomMargin;

	RemoveRowClickListener(CardcaseLocalAddCardActivity activity, int top, int bottom) {
		this.activity = activity;
		this.topMargin = top;
		this.bottomMargin = bottom;
	}

	@Override
	public void onClick(View v) {
		RelativeLayout parentView = (RelativeLayout) v.getParent();
		if(ValueUtils.isNotNull(parentView)) {
			int id = parentView.getId();
			RelativeLayout detailContainer = (RelativeLayout) parentView.getParent();
			if(ValueUtils.isNotNull(detailContainer)) {
				int detailCount = detailContainer.getChildCount();
				//header 3 itemView
				for(int i = 3; i < detailCount; i++) {
					View childAt = detailContainer.getChildAt(i);
					int detailId = childAt.getId();
					// Rows are matched by having an id above the removed one. For example,
					// removing id 5 turns ids 6 and 7 into 5 and 6, and each loses top plus bottom
					// margin from its topMargin.
					if(detailId > id) {
						ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)childAt.getLayoutParams();
						lp.topMargin = lp.topMargin - topMargin - bottomMargin;
						childAt.setLayoutParams(lp);
						childAt.setId(detailId - 1);
					}
				}
				detailContainer.removeView(parentView);
			}
		}
	}
}
