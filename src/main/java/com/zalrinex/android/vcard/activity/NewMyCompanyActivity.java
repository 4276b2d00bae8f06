/*
 * Shows the company named on the current card and finds its enterprise id. onCreate attaches one
 * MyCompanyClickListener to seven views and titles the screen with the company name. It then scans
 * MemberCache's enterprise list for a matching name, so the listener can read enterpriseId.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model2.EnterpriseGroup;

import java.util.ArrayList;

/**
 * 我的公司：当前名片上的公司及其入口
 */
public class NewMyCompanyActivity extends BaseActivity {

	/** 名片上的公司对应的企业ID，-2：没有 */
	long enterpriseId = -2L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_act_my_company);
		initTop();

		View.OnClickListener listener = new MyCompanyClickListener(this);
		int[] clickable = { R.id.my_company_coming_soon, R.id.my_company_card_info, R.id.my_company_official,
				R.id.my_company_album, R.id.my_company_qrcode, R.id.my_company_recommend,
				R.id.base_top_right_button };
		for (int id : clickable) {
			findViewById(id).setOnClickListener(listener);
		}

		BusinessCard card = AppSession.getInstance().getCurrentCard();
		// With no current card the title is null, the search is skipped and enterpriseId stays -2.
		String company = ValueUtils.isNull(card) ? null : card.getCompanyName();
		setTopTitle(company);
		ArrayList<EnterpriseGroup> enterprises = MemberCache.getInstance().getMembers();
		if (ValueUtils.isNotNull(enterprises) && ValueUtils.isNotEmpty(company)) {
			for (EnterpriseGroup enterprise : enterprises) {
				// The match is exact and case sensitive, and the first matching enterprise wins.
				// When nothing matches, enterpriseId stays -2.
				if (company.equals(enterprise.getEnterpriseName())) {
					enterpriseId = enterprise.getId();
					break;
				}
			}
		}
	}
}
