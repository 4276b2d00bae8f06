/*
 * Shows the user's VIP standing from the session profile: a verified or unverified tag chosen by
 * bind way, a score line with a star bar, and a level label with its own star bar coloured by the
 * auth value. onCreate must run initViews before bindUserInfo, since the latter writes into the
 * views it finds. VipClassNavigationClickListener handles the three buttons.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.constant.ModeConstants;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.widget.NewRatingbarView;

public class NewVipClassActivity extends BaseActivity {
	private UserProfile user;
	
	private TextView levelText, statusText, scoreText;
	private TextView knowClassButton, knowCardRuleButton, promoteButton;
	private NewRatingbarView scoreRatingBar,levelRatingBar;
	
	private View.OnClickListener clickListener = new VipClassNavigationClickListener(this);
	
	private void initViews() {
		setContentView(R.layout.new_vip_class_activity);
		super.initTop();
		super.setTopTitle(R.string.nv_vip_class_title);
		
		levelText = (TextView) super.findView(R.id.vip_class_level_text);
		levelRatingBar=(NewRatingbarView)findViewById(R.id.vip_class_level_star);
		statusText = (TextView) super.findView(R.id.vip_class_status_text);
		scoreRatingBar=(NewRatingbarView)findViewById(R.id.vip_class_score_star);
		scoreText = (TextView) super.findView(R.id.vip_class_score_text);
		knowClassButton = (TextView) super.findView(R.id.vip_class_know_button);
		knowCardRuleButton = (TextView) super.findView(R.id.vip_class_know_score_button);
		promoteButton = (TextView) super.findView(R.id.vip_class_promote_button);
		
		knowClassButton.setOnClickListener(clickListener);
		knowCardRuleButton.setOnClickListener(clickListener);
		promoteButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Both bars show score / 200.0 stars, e.g. 500 points gives 2.5. An auth of 1 or 2 picks the
	 * second or third level label and colours, and any other value picks the first. Reads the user
	 * field, so bindUserInfo must set it first.
	 */
	private void updateScore(int score) {
		scoreText.setText(getResources().getString(R.string.vip_class_score_text) + score);
		scoreRatingBar.setRatingbarDrawable(R.drawable.star_star_big_yellow,R.drawable.star_star_big_grey);
		scoreRatingBar.setRating( score / 200.0 );
		
		if(user.getAuth()==1){
			levelText.setText(R.string.vip_class_level2);
			levelRatingBar.setRatingbarDrawable(R.drawable.star_star_big_orange, R.drawable.star_star_big_white); 
		}else if(user.getAuth()==2){
			levelText.setText(R.string.vip_class_level3);
			levelRatingBar.setRatingbarDrawable(R.drawable.star_star_big_green, R.drawable.star_star_big_dark_grey);
		}else{
			levelText.setText(R.string.vip_class_level1 );	
			levelRatingBar.setRatingbarDrawable(R.drawable.star_star_big_brown,R.drawable.star_star_big_lightgrey);
		}
		double level=score/200.0;
		levelRatingBar.setRating(level);
	}
	
	private void bindUserInfo() {
		// The profile is used without a null check, so the session must hold one when this screen
		// opens.
		user = AppSession.getInstance().getUserProfile();
		// Bind way MODE_B or MODE_D counts as verified with a blue tag; any other value as
		// unverified with a red one.
		if(ModeConstants.MODE_B == user.getBindWay() || ModeConstants.MODE_D == user.getBindWay()) {
			statusText.setText(R.string.nv_vip_class_has_verify);
			statusText.setBackgroundResource(R.drawable.tag_blue_icon);
		} else {
			statusText.setText(R.string.nv_vip_class_unverify);
			statusText.setBackgroundResource(R.drawable.tag_red_icon);
		}

		updateScore(user.getIntegral());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindUserInfo();
	}

}
