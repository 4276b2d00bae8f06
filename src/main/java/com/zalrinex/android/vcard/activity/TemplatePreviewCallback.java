/*
 * When the template card is ready, builds the preview card view from the activity's card and its
 * "name" extra. The view is placed between the progress and button containers, with margins fitted
 * to the leftover screen height. It then hides the progress bar and shows the right button only
 * when the card has a back side. onTick makes the progress bar visible.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.widget.TemplateCreateCardView;

class TemplatePreviewCallback implements Callback{
	final AddVCardTemplatePreviewActivity activity;
	
	TemplatePreviewCallback(AddVCardTemplatePreviewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
        activity.cardView = new TemplateCreateCardView(activity.getBaseContext());
        activity.cardView.setCardEntity(activity.myCard, activity.getIntent().getStringExtra("name"));
        // The view keeps its own show width and height, so only the margins adapt to the screen.
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams
                (activity.cardView.getShowWidth(), activity.cardView.getShowHeight());
        cardParams.addRule(RelativeLayout.ABOVE, activity.buttonContainer.getId());
        cardParams.addRule(RelativeLayout.BELOW, activity.progressContainer.getId());
        cardParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        int minTopMargin = activity.getResources().getDimensionPixelSize(R.dimen.common_min_distance);
        int minBottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.common_margin_bottom);
        
        // 屏幕高度减去其他布局和名片的高度后剩余的空间
        int otherHeight = AppUtils.getScreenHeight() - activity.getResources().getDimensionPixelSize(2131492975)
        		            - activity.getResources().getDimensionPixelSize(2131493500)
        		            - activity.getResources().getDimensionPixelSize(2131493085)
        		            - activity.cardView.getShowHeight();
        
        // With no spare height both margins become 0. With some spare height below the two
        // minimums combined, their sum is split evenly. For example, minimums 10 and 20 with
        // otherHeight 25 give 15 and 15, while otherHeight 30 or more keeps 10 and 20.
        if (otherHeight <= 0) {
        	minTopMargin = 0;
        	minBottomMargin = 0;       	
        } else if (otherHeight < (minTopMargin + minBottomMargin)) {
        	minTopMargin = (minTopMargin+minBottomMargin)/2;
        	minBottomMargin = minTopMargin;
        } 
        
        cardParams.topMargin = minTopMargin;
        cardParams.bottomMargin = minBottomMargin;
        
        activity.rootLayout.addView(activity.cardView, cardParams);
        activity.progressBar.setVisibility(View.GONE);

        // hasBackSide decides whether the side-switching right button handled in
        // TemplatePreviewClickListener can be reached.
        if(activity.cardView.hasBackSide) {
            activity.rightButton.setVisibility(View.VISIBLE);
        } else {
            activity.rightButton.setVisibility(View.GONE);
        }
		
	}

	@Override
	public void onTick() {
        activity.progressBar.setVisibility(View.VISIBLE);
		
	}

}
