/*
 * Shows how many users the current user has recommended and a hint matching that count, with
 * VipPromoteClickListener on the promote button.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model2.UserProfile;

public class NewVipPromoteClassActivity extends BaseActivity {
	private TextView countText, promoteButton, hintText;
	
	private View.OnClickListener clickListener = new VipPromoteClickListener(this);
	
	private void initViews() {
		setContentView(R.layout.new_vip_promote_class_activity);
		super.initTop();
		super.setTopTitle(R.string.nv_vip_promote_title);
		
		countText = (TextView) super.findView(R.id.vip_promote_count_text);
		promoteButton = (TextView) super.findView(R.id.vip_promote_promote_button);
		hintText = (TextView) super.findView(R.id.vip_promote_ten_count_promote_text);
		
		promoteButton.setOnClickListener(clickListener);
	}

	/**
	 * A count of 50 or more shows the 55 hint, 10 to 49 the ten hint, and lower counts keep the
	 * layout's own hint; e.g. 12 shows the ten hint and "12". With no profile in the session the
	 * count reads 0 and the hint is left as is.
	 */
	private void updatePromoteCount() {
		UserProfile user = AppSession.getInstance().getUserProfile();
		if (ValueUtils.isNotNull( user ) ) {
			int recommend;
			recommend=user.getRecommend();
				
			if (recommend>=50) {
				
				hintText.setText(R.string.vip_promote_55_count_promote_text);
			}else if(recommend>=10){
				
				hintText.setText(R.string.vip_promote_ten_count_promote_text);
				
			}
					countText.setText(recommend + "");
				
		} else {
			countText.setText("0");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		updatePromoteCount();
	}

}
