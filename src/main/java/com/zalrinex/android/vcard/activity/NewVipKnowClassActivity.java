/*
 * Static screen that inflates the VIP class explanation layout and sets its title.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;

import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;

public class NewVipKnowClassActivity extends BaseActivity {
	
	private void initViews() {
		setContentView(R.layout.new_vip_know_class_activity);
		super.initTop();
		super.setTopTitle(R.string.nv_vip_know_class_title);
		
	}
	
	private void setupListeners() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setupListeners();
	}

}
