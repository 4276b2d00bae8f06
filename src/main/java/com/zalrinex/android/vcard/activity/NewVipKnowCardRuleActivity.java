/*
 * Static screen that inflates the card rule layout and sets its title, with no other logic.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;

import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;

public class NewVipKnowCardRuleActivity extends BaseActivity {
	private void initViews() {
		setContentView(R.layout.new_vip_know_card_rule_activity);
		super.initTop();
		super.setTopTitle(R.string.nv_vip_know_card_rule_title);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

}
