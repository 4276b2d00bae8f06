/*
 * Shows one enterprise's introduction and lets the user edit it. initViews loads the text from
 * MemberCache and starts in the read-only state. IntroEditClickListener, shared by the edit and
 * save buttons, drives saveIntro and the readOnly flag. saveIntro disables the field and posts the
 * trimmed text. The success callback records it in savedIntro and locks the screen again. The
 * failure callback unlocks the field only while readOnly is false. onBackPressed returns a result
 * only once savedIntro has been set.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.request.EnterpriseDetail;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.EnterpriseGroup;

/**
 * 企业介绍编辑
 *
 * Shows the company introduction read-only; the edit button unlocks it, save sends it to the
 * server (3045, VCARD_ENTERPRISE_MODIFY), keeps it in the member cache and returns it to the
 * caller (RESULT_OK with INTENT_KEY_INTRO).
 */
public class NewCommonIntroEditActivity extends BaseActivity {

	/**
	 * Starts true and is reset to true by every showReadOnly call. The failure callback reads it
	 * to decide whether the field may be edited again.
	 */
	boolean readOnly = true;
	EditText introEditText;
	View saveButton;
	TextView editButton;

	private long enterpriseId;
	/**
	 * Stays null until the first successful save. onBackPressed treats null as nothing saved and
	 * then sets no result.
	 */
	private String savedIntro;
	/**
	 * One listener instance serves both buttons and is created during construction, before
	 * onCreate runs.
	 */
	private View.OnClickListener clickListener = new IntroEditClickListener(this);

	private void initViews() {
		setContentView(R.layout.new_act_common_intro_edit);
		initTop();
		setTopTitle(R.string.str_title_enterprise_intro);
		introEditText = (EditText) findViewById(R.id.intro_edit_text);
		saveButton = findViewById(R.id.reset_includ);
		editButton = (TextView) findViewById(R.id.business_card_btn_edit);
		saveButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);

		// A missing id reads as 0. When no cached enterprise or no introduction is found, the
		// field keeps whatever text the layout gives it.
		enterpriseId = getIntent().getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0);
		EnterpriseGroup enterprise = MemberCache.getInstance().getEnterprise(enterpriseId);
		if (ValueUtils.isNotNull(enterprise) && ValueUtils.isNotEmpty(enterprise.getEnterpriseAbout())) {
			introEditText.setText(enterprise.getEnterpriseAbout());
		}
		showReadOnly();
	}

	/**
	 * 只读：文本不可编辑，隐藏保存按钮
	 */
	private void showReadOnly() {
		setReadOnly(true);
		// Disabling and removing focus keeps the text from being edited, and the save button is
		// hidden, so no request can start in this state.
		introEditText.setEnabled(false);
		introEditText.setFocusable(false);
		saveButton.setVisibility(View.GONE);
		editButton.setText(R.string.mycardeginfo_edit);
	}

	final void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * 保存企业介绍
	 */
	final void saveIntro() {
		ApiUrls urls = AppSession.getInstance().getApiUrls();
		// Without API URLs the method returns before the progress dialog and before disabling the
		// field, so the user can keep typing and nothing is sent.
		if (ValueUtils.isNull(urls)) {
			return;
		}
		AppUtils.showDialog(this, R.string.progress_saving);
		// The field stays disabled while the request is in flight, so the text read back on
		// success is the same text that was sent.
		introEditText.setEnabled(false);
		EnterpriseDetail model = new EnterpriseDetail();
		model.setEnterpriseId(enterpriseId);
		// Leading and trailing spaces are dropped, so "  About us " is sent as "About us".
		model.setEnterpriseAbout(introEditText.getText().toString().trim());
		postForResult(3045, ImageLoader.getRequestUrl(urls.getEnterpriseModify()),
				AppSession.getInstance().getToken(), JsonUtils.toJson2(model));
	}

	@Override
	protected void onResponseSuccessAndNoResult(int code) {
		AppUtils.dismissProgress();
		// Trimmed the same way as the request body, so the cache and the caller get exactly the
		// stored text.
		savedIntro = introEditText.getText().toString().trim();
		MemberCache.getInstance().updateEnterpriseAbout(enterpriseId, savedIntro);
		AppUtils.showShortResToast(R.string.info_save_success);
		// Back to reading.
		showReadOnly();
	}

	@Override
	protected void onResponseFailAndGetMsgInfo(int code, int responseCode, String msgInfo) {
		super.onResponseFailAndGetMsgInfo(code, responseCode, msgInfo);
		// After a failed save the field becomes editable again only when readOnly is false, so a
		// user still in edit mode can retry.
		introEditText.setEnabled(!readOnly);
	}

	@Override
	public void onBackPressed() {
		// Set only after at least one successful save. Pressing back without saving leaves the
		// caller's result unset.
		if (ValueUtils.isNotNull(savedIntro)) {
			Intent data = new Intent();
			data.putExtra("INTENT_KEY_INTRO", savedIntro);
			data.putExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", true);
			setResult(RESULT_OK, data);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
