/*
 * Shows an enterprise's intro text read-only, with an edit button that appears only when the
 * member cache marks the enterprise editable. onCreate must run initViews before loadIntro,
 * because loadIntro sets text and visibility on the views that initViews finds. The text comes
 * from the cached enterprise when the cache has one for the intent's id, and otherwise from the
 * INTENT_KEY_INTRO extra. After an edit returns, onActivityResult reloads the text from the cache.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.model2.EnterpriseGroup;

public class CommonIntroActivity extends BaseActivity {
	
	private TextView introText;
	private TextView editButton;
	
	long enterpriseId;
	private EnterpriseGroup enterprise;
	private boolean editable = false;
	
	private View.OnClickListener clickListener = new CommonIntroClickListener(this);
	
	private void initViews() {
		setContentView(R.layout.activity_intro);
		
		initTop();
		introText = (TextView) findViewById(R.id.tv_intro);
		editButton = findView(R.id.tvBtn_right);
		editButton.setOnClickListener(clickListener);
	}
	
	private void loadIntro() {
		editButton.setText(R.string.action_intro_edit);
		enterpriseId = getIntent().getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0);
		enterprise = MemberCache.getInstance().getEnterprise(enterpriseId);
		// Callers showing a card's intro name the page in INTENT_KEY_TITLE_NAME.
		String title = getIntent().getStringExtra("INTENT_KEY_TITLE_NAME");
		// A missing or empty title extra falls back to the default intro title.
		if (ValueUtils.isNotEmpty(title)) {
			setTopTitle(title);
		} else {
			setTopTitle(R.string.str_title_enterprise_intro);
		}
		editable = MemberCache.getInstance().isEditable(enterpriseId);
		if (editable) {
			editButton.setVisibility(View.VISIBLE);
		} else {
			editButton.setVisibility(View.GONE);
		}
		
		String intro = "";
		// When the cache has no entry for this id, the caller's INTENT_KEY_INTRO text is shown,
		// and that extra may be null.
		if (ValueUtils.isNotNull(enterprise)) {
			intro = enterprise.getEnterpriseAbout();
		} else {
			intro = getIntent().getStringExtra("INTENT_KEY_INTRO");
		}
		introText.setText(intro);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 2017 is the code EnterpriseAboutActivity uses for the about field. The result code is
		// not checked, so the text is reloaded from the cache even when nothing was saved.
		case 2017:
			enterprise = MemberCache.getInstance().getEnterprise(enterpriseId);
			introText.setText(enterprise.getEnterpriseAbout());
			if (editable) {
				editButton.setVisibility(View.VISIBLE);
			} else {
				editButton.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadIntro();
	}
}
