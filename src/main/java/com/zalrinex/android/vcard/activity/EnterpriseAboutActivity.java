/*
 * Edits one text field of an enterprise, chosen by the INTENT_CODE_NAME extra: 2017 is about, 2018
 * website, 2046 address and 2047 announcement. initViews fills the box from the member cache, and
 * saveField posts the trimmed text as request 3045. The success callback writes the same text back
 * into the cache and marks the page changed. Going back always returns RESULT_OK together with the
 * changed flag.
 */
package com.zalrinex.android.vcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.zalrinex.android.json.JsonUtils;

public class EnterpriseAboutActivity extends BaseActivity {
	
	Button saveButton;
	
	/**
	 * Any value other than the four codes, including the default 0, leaves the about title and an
	 * empty box, and saveField then sets no field.
	 */
	private int fieldCode;
	private EditText inputEdit;
	private TextView hintText;
	private long enterpriseId;
	private EnterpriseGroup enterprise;
	
	private ApiUrls session  = AppSession.getInstance().getApiUrls();
	/**
	 * Set on the first successful save and not cleared afterwards, so going back reports true even
	 * if a later save fails.
	 */
	private boolean changed = false;
	private View.OnClickListener clickListener = new EnterpriseAboutClickListener(this);
	
	private void initViews() {
		setContentView(R.layout.activity_enterprise_about);
		
		initTop();
		setTopTitle(R.string.str_title_enterprise_about);

		saveButton = (Button) findViewById(R.id.btn_top_save);
		inputEdit = (EditText) findViewById(R.id.et_enterprise);
		hintText = (TextView) findViewById(R.id.tv_hint);

		saveButton.setOnClickListener(clickListener);
		fieldCode = getIntent().getIntExtra("INTENT_CODE_NAME", 0);
		enterpriseId = getIntent().getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0);
		enterprise = MemberCache.getInstance().getEnterprise(enterpriseId);
		// When the cache has no entry, a new empty EnterpriseGroup is used, so the getters below
		// run on an object and the box stays empty.
		if (ValueUtils.isNull(enterprise)) {
			enterprise = new EnterpriseGroup();
		}
		
		// 根据是哪一个字段进来的, 来修改界面显示
		switch (fieldCode) {
		// The about case keeps the title set above and the layout's own hint.
		case 2017:
			if (ValueUtils.isNotEmpty(enterprise.getEnterpriseAbout())) {
				inputEdit.setText(enterprise.getEnterpriseAbout());
			}
			break;
			
		case 2018:
			setTopTitle(R.string.str_title_enterprise_web);
			hintText.setText(R.string.hint_enterprise_web);
			if (ValueUtils.isNotEmpty(enterprise.getEnterpriseWeb())) {
				inputEdit.setText(enterprise.getEnterpriseWeb());
			}
			break;
			
		case 2046:
			setTopTitle(R.string.str_title_enterprise_address);
			hintText.setText(R.string.hint_enterprise_address);
			if (ValueUtils.isNotEmpty(enterprise.getAddress())) {
				inputEdit.setText(enterprise.getAddress());
			}
			break;
			

		case 2047:
			setTopTitle(R.string.str_title_enterprise_notice);
			hintText.setText(R.string.hint_enterprise_notice);
			if (ValueUtils.isNotEmpty(enterprise.getAnnouncement())) {
				inputEdit.setText(enterprise.getAnnouncement());
			}
			break;
			
		default:
		    break;
		}
	}
	
	/**
	 * Besides the enterprise id, only the field matching fieldCode is set on the model; for
	 * example, with 2018 the request carries just the id and the website text.
	 */
	final void saveField() {
		AppUtils.showDialog(this, R.string.progress_saving);
		// Disabled here and re-enabled in both the success and the failure callback, so the text
		// cannot change while the request is out.
		inputEdit.setEnabled(false);
		
		EnterpriseDetail model = new EnterpriseDetail();
		String content = inputEdit.getText().toString().trim();
		model.setEnterpriseId(enterpriseId);
		
		// 根据是哪一个字段进来的, 来提交给服务器
		switch (fieldCode) {
			case 2017:
				model.setEnterpriseAbout(content);
				break;
				
			case 2018:
				model.setEnterpriseWeb(content);
				break;
				
			case 2046:
			    model.setAddress(content);
			    break;
			    
			case 2047:
				model.setAnnouncement(content);
				break;
		}
		
		String url = ImageLoader.getRequestUrl(session.getEnterpriseModify());
		String reqEntity = JsonUtils.toJson2(model);
		postForResult(3045, url, AppSession.getInstance().getToken(), reqEntity);
	}

	@Override
	public void onBackPressed() {
		Intent data  = new Intent();
		// changed is sent under INTENT_KEY_IS_CONTACT_GROUP_EDIT, and RESULT_OK is returned
		// whether or not anything was saved.
		data.putExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", changed);
		setResult(Activity.RESULT_OK, data);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onResponseFailAndGetMsgInfo(int code, int msgResId, String msgContent) {
		super.onResponseFailAndGetMsgInfo(code, msgResId, msgContent);
		AppUtils.dismissProgress();
		inputEdit.setEnabled(true);
	}
	
	@Override
	protected void onResponseSuccessAndNoResult(int code) {
		String content = inputEdit.getText().toString().trim();
		changed = true;
		switch (fieldCode) {
		case 2017:
			MemberCache.getInstance().updateEnterpriseAbout(enterpriseId, content);
			break;
			
		case 2018:
			MemberCache.getInstance().updateEnterpriseWeb(enterpriseId, content);
			break;
			
		case 2047:
			MemberCache.getInstance().updateAnnouncement(enterpriseId, content);
			break;
			
		case 2046:
		    MemberCache.getInstance().updateAddress(enterpriseId, content);
		    break;
			
		default:
		    break;
		}
		AppUtils.dismissProgress();
		AppUtils.showShortResToast(R.string.info_save_success);
		inputEdit.setEnabled(true);
	}
}
