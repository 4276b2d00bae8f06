/*
 * Binds a third-party account to my profile. Code 2041 shows a QQ name field and waits for the
 * button, while 2042 starts Tencent Weibo authorisation at once; a successful sign-in reads the
 * signed-in name and builds its page address. Back is the trigger that saves: once an account is
 * bound it writes the name and address into the profile, remembers the old values and asks
 * CardManager to save, and the 3006 reply decides the rest. On success the profile is stored
 * locally and the caller gets RESULT_OK; on failure the old values go back into the profile and
 * back then leaves without saving.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model2.UserProfile;

import org.json.JSONObject;

import java.util.Properties;

/**
 * 绑定第三方帐号
 *
 * INTENT_CODE_NAME 2041 binds a QQ account (its name typed in), 2042 a Tencent Weibo account
 * (signed in through the Tencent Weibo SDK). The bound name and page address go into my profile,
 * which is saved on the server (3006); the caller then gets RESULT_OK with
 * INTENT_KEY_IS_CONTACT_GROUP_EDIT true.
 */
public class CardcaseBindPartnerActivity extends BaseActivity {
	/** QQ名称输入框 */
	EditText nameInput;
	/** 是否已取得要绑定的帐号 */
	boolean bound;
	/** 绑定的帐号：名称与主页地址 */
	UserCard card = new UserCard();

	/**
	 * Defaults to 2041, the QQ form.
	 */
	private int codeName;
	/**
	 * True between the save request and its 3006 reply, so repeated back presses cannot start a
	 * second save.
	 */
	private boolean saving;
	// The profile's values before this binding, put back when the save fails.
	private String previousName;
	private String previousUrl;

	private void initViews() {
		setContentView(R.layout.act_binding_third_account);
		initTop();
		codeName = getIntent().getIntExtra("INTENT_CODE_NAME", 2041);
		nameInput = (EditText) findViewById(R.id.bind_account_name);
		View bindButton = findViewById(R.id.bind_account_button);
		bindButton.setOnClickListener(new CardcaseBindPartnerClickListener(this));
		// The Weibo form hides the QQ name field, because the name comes from authorisation
		// instead.
		if (codeName == 2042) {
			setTopTitle(R.string.label_social_tencent);
			findViewById(R.id.bind_account_qq_layout).setVisibility(View.GONE);
		} else {
			setTopTitle(R.string.label_social_qq);
			findViewById(R.id.bind_account_qq_layout).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 腾讯微博授权，结果回到TencentWeiboBindAuthListener
	 */
	private void authTencentAccount() {
		// The app key and secret come from the SDK's configuration (APP_KEY, APP_KEY_SEC).
		Properties config = Util.getConfig();
		// Stays 0 when the key is missing or not numeric.
		long appId = 0L;
		try {
			appId = Long.parseLong(config.getProperty("APP_KEY", "0"));
		} catch (NumberFormatException e) {
			// no numeric key configured
		}
		// The listener is registered before auth is started, because the outcome is reported to
		// it.
		AuthHelper.register(this, appId, config.getProperty("APP_KEY_SEC", ""), new TencentWeiboBindAuthListener(this, getApplicationContext()));
		AuthHelper.auth(this, "");
	}

	/**
	 * 授权通过：绑定所授权的腾讯微博帐号
	 */
	final void bindTencentAccount() {
		// An empty stored name ends the screen without binding anything.
		String name = Util.getSharePersistent(getApplicationContext(), "NAME");
		if (ValueUtils.isEmpty(name)) {
			finish();
			return;
		}
		bound = true;
		card.setCardName(name);
		// The card's country field carries the page address, which is built from the name after
		// the site prefix.
		card.setCardCountry("http://t.qq.com/" + name);
		// Goes through onBackPressed so that the save follows the same path as a manual back.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		UserProfile profile = AppSession.getInstance().getUserProfile();
		// Without a bound account or a profile, back simply leaves.
		if (!bound || ValueUtils.isNull(profile)) {
			super.onBackPressed();
			return;
		}
		if (saving) {
			return;
		}
		// The old values are kept before they are overwritten, so that a failed save can restore
		// them.
		if (codeName == 2042) {
			previousName = profile.getTencentWeiboNo();
			previousUrl = profile.getTencentWeiboUrl();
			profile.setTencentWeiboNo(card.getCardName());
			profile.setTencentWeiboUrl(card.getCardCountry());
		} else {
			previousName = profile.getTencentQQNo();
			previousUrl = profile.getTencentQQUrl();
			profile.setTencentQQNo(card.getCardName());
			profile.setTencentQQUrl(card.getCardCountry());
		}
		saving = true;
		AppUtils.showDialog(this, R.string.progress_saving);
		// The reply arrives with opcode 3006 in one of the callbacks below.
		CardManager.getInstance().saveProfile(profile, this);
	}

	// The profile is saved: keep it and tell the caller.
	private void onSaved() {
		saving = false;
		AppUtils.dismissProgress();
		// The profile, which now includes the binding, is kept locally only after the server has
		// accepted it.
		AppSession.getInstance().saveUserProfile();
		Intent data = new Intent();
		data.putExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", true);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected boolean onCommandCallback2(int opcode, JSONObject data, Object... args) {
		// All three success callbacks end in onSaved, and every other opcode is left to the base
		// class.
		if (opcode == 3006) {
			onSaved();
			return true;
		}
		return super.onCommandCallback2(opcode, data, args);
	}

	@Override
	protected void onResponseSuccessAndNoResult(int opcode) {
		if (opcode == 3006) {
			onSaved();
		}
	}

	@Override
	protected void onResponseSuccessAndGetMsgInfo(int opcode, String msgInfo) {
		if (opcode == 3006) {
			onSaved();
		}
	}

	@Override
	protected void onResponseFailAndGetMsgInfo(int opcode, int responseCode, String msgInfo) {
		super.onResponseFailAndGetMsgInfo(opcode, responseCode, msgInfo);
		if (opcode == 3006) {
			// Nothing was bound; back now just leaves.
			saving = false;
			// Clearing bound makes the next back press leave instead of saving again.
			bound = false;
			UserProfile profile = AppSession.getInstance().getUserProfile();
			if (ValueUtils.isNotNull(profile)) {
				if (codeName == 2042) {
					profile.setTencentWeiboNo(previousName);
					profile.setTencentWeiboUrl(previousUrl);
				} else {
					profile.setTencentQQNo(previousName);
					profile.setTencentQQUrl(previousUrl);
				}
			}
			AppUtils.showShortResToast(R.string.bind_account_failed);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 1010, RESULT_OK binds the authorised Weibo account and any other result
		// closes the screen.
		if (requestCode == 1010) {
			if (resultCode == RESULT_OK) {
				bindTencentAccount();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// The QQ form waits for the button; only Weibo authorises immediately.
		if (codeName == 2042) {
			authTencentAccount();
		}
	}
}
