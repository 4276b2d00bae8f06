/*
 * Resets a forgotten password in two server steps against the same endpoint. requestVerifyCode
 * posts step 1 with the account number under code 3064, greys the get-code button and starts a
 * 100-second countdown. When onCommandCallback2 gets a reply whose "mobile" matches that number,
 * the send is recorded and the code-entry layout is shown. submitVerifyCode posts step 2 under
 * code 3065 with the code, the new password and the number; on success jumpToLogin opens the login
 * screen with the number and password. Both requests read the vcardNumber, password and verifyCode
 * fields, which only validateInput refreshes. The SMS receiver exists only between onStart and
 * onStop.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model.request.PasswordResetRequest;
import com.zalrinex.android.vcard.receiver.SmsCodeListener;
import com.zalrinex.android.vcard.receiver.SmsCodeReceiver;

import org.json.JSONObject;

public class LoginPasswordFindActivity extends BaseActivity
		implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * These are read when the activity object is constructed, before onCreate, and are never
	 * refreshed afterwards.
	 */
	private ApiUrls userAccount = AppSession.getInstance().getApiUrls();
	private String token = AppSession.getInstance().getToken();
	
	private EditText vcardNumberEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	/**
	 * Package-private, like tipText and verifyCode, unlike the other fields.
	 */
	EditText verifyCodeEdit;
	
	private LinearLayout codeLayout;

	private Button submitButton;
	private Button getCodeButton;

	TextView tipText;

	/**
	 * Holds either a card number or a mobile number; step 1's reply is compared against it and
	 * step 2 sends it as the mobile.
	 */
	private String vcardNumber;
	private String password;
	String verifyCode;

	/**
	 * Created on the first code request and reused for later ones.
	 */
	private PasswordFindCountDownTimer countdownTimer;
	/**
	 * A new receiver is assigned on each onStart; onStop unregisters whichever one is current.
	 */
	private SmsCodeReceiver smsReceiver;
	
	private CheckBox showPasswordCheck;
	/**
	 * Handed to every SmsCodeReceiver that registerSmsReceiver creates.
	 */
	private SmsCodeListener smsCallback = new PasswordFindTextListener(this);
	private View.OnClickListener clickListener = new PasswordFindClickListener(this);


	/**
	 * 初始化视图。
	 */
	private void initViews() {
		setContentView(R.layout.login_password_find_activity);

		super.initTop();
		super.setTopTitle(R.string.password_find);

		// Holds the code-entry part of the form; onCommandCallback2 makes it visible after a
		// matching step-1 reply.
		codeLayout = (LinearLayout) super.findView(R.id.code_layout);

		submitButton = (Button) findViewById(R.id.submit_button);
		getCodeButton = (Button) findViewById(R.id.get_code_button);
		verifyCodeEdit = (EditText) findViewById(R.id.edt_verify_code);
		vcardNumberEdit = (EditText) findViewById(R.id.vcard_number_input);
		passwordEdit = (EditText) findViewById(R.id.psw_input);
		confirmEdit = (EditText) findViewById(R.id.conf_input);
		tipText = (TextView) findViewById(R.id.get_invite_code_tip);

		getCodeButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		
		showPasswordCheck = (CheckBox) super.findView(R.id.show_pwd_check);
		// The activity itself is the listener; see onCheckedChanged.
		showPasswordCheck.setOnCheckedChangeListener(this);
	}
	
	
	/**
	 * 设置获取验证码按钮的状态。
	 */
	final void setGetCodeState(boolean isWait, boolean isCountLegal)
	{
		// isWait greys and disables the button. isCountLegal additionally records the send through
		// CardManager with the current vcardNumber and 3. Call patterns: (true,false) when a
		// request starts, (true,true) on a confirmed reply, (false,false) when step 1 fails.
		if (isWait)
		{
			// 使"获取验证码"按钮不可用。
			getCodeButton.setEnabled(false);
			getCodeButton.setTextColor(getResources().getColor(R.color.text_color_off));
			
			if (isCountLegal)
			{
				CardManager.getInstance().markSmsCodeSent(this, vcardNumber, 3);
			}
		}
		else
		{
			getCodeButton.setEnabled(true);
			getCodeButton.setTextColor(getResources().getColor(R.color.text_color));
			
			// Restores the prompt text when the button becomes usable again.
			tipText.setText(R.string.click_to_get_verify_code);
		}
	}
	
	
	/**
	 * 是否验证输入。
	 * @param isVerifyAccount 是否验证账号。
	 * @param isVerifyCode 是否验证验证码。
	 * @param isVerifyPassword 是否验证密码。
	 * @return 返回输入验证结果。
	 */
	final boolean validateInput(boolean isVerifyAccount, boolean isVerifyCode, boolean isVerifyPassword)
	{
		// 用户卡账号。
		vcardNumber = vcardNumberEdit.getText().toString().trim();
		// All three fields are refreshed whichever flags are passed, so even a call with all flags
		// false updates them.
		password = passwordEdit.getText().toString().trim();
		verifyCode = verifyCodeEdit.getText().toString().trim();
		
		if (isVerifyAccount)
		{
			if (ValueUtils.isEmpty(vcardNumber))
			{
				// 1.1 卡账号、手机均为空判断。
				AppUtils.showShortResToast(R.string.vcard_number_empty_before_pwd_find);
				return false;
			}
			else if (!(ImageLoader.isVcardNumber(vcardNumber) || ImageLoader.isMobileNumber(vcardNumber)))
			{
				// 1.2 检查卡账号。
				AppUtils.showShortResToast(R.string.vcard_number_format_error);
				vcardNumberEdit.setFocusable(true);
				return false;
			}
		}
		
		// The code is required only when the caller asks for it.
		if (isVerifyCode && ValueUtils.isEmpty(verifyCode))
		{
			AppUtils.showShortResToast(R.string.info_verify_code_is_empty);
			return false;
		}

		// 1.3 密码为空，给出提示。
		if (isVerifyPassword)
		{
			if (ValueUtils.isEmpty(password))
			{
				AppUtils.showShortResToast(R.string.info_password_is_empty);
				return false;
			}
			else
			{
				// 1.4 检查密码长度。
				// 密码长度须为 6 - 12 位。
				if (password.length() < 6 || password.length() > 12)
				{
					// For example, a 13-character password is rejected and the field is cleared.
					AppUtils.showShortResToast(R.string.info_password_format_error);
					
					// The password field is cleared, but the confirmation text is left as typed.
					passwordEdit.setText("");
					passwordEdit.setFocusable(true);
					
					return false;
				}
				
				// The confirmation must match the password.
				if (!password.equals(confirmEdit.getText().toString().trim()))
				{
					// The confirmation is compared with the trimmed password; only the
					// confirmation field is cleared.
					AppUtils.showShortResToast(R.string.info_password_confirm_error);
					confirmEdit.setText("");
					confirmEdit.setFocusable(true);
					return false;
				}
			}			
		}
		
		// Reached only when every requested check has passed.
		return true;
	}
	
	
	/**
	 * 跳转至登录页面。
	 */
	private void jumpToLogin()
	{
		Intent intent = new Intent();
		
		// 值传递。
		intent.putExtra("INTENT_KEY_IS_FROM_LOADING_ACTIVITY", true);
		intent.putExtra("INTENT_KEY_USER_VCARD_NUMBER", vcardNumber);
		intent.putExtra("INTENT_KEY_USER_PASSWORD", password);
		
		// 跳转至登录页面。
		AppUtils.startActivity(this, LoginActivity.class, intent);
		// Finishing removes this screen, so Back from the login screen does not return here.
		finish();
	}
	
	
	/**
	 * 注册短信消息的接收器。
	 */
	private void registerSmsReceiver()
	{
		// 短信接收器。
		smsReceiver = new SmsCodeReceiver(smsCallback);
		
		IntentFilter actionFilter = new IntentFilter();
		// Listens for incoming SMS at the highest system priority, so this receiver is placed
		// ahead of lower-priority receivers.
		actionFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		actionFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		
		registerReceiver(smsReceiver, actionFilter);
	}
	
	
	/**
	 * 请求获取验证码。
	 */
	final void requestVerifyCode()
	{
		// When the session has no URLs, nothing happens and no message is shown.
		if (ValueUtils.isNotNull(userAccount))
		{
			// The button is disabled at once; the send is recorded only after the server confirms.
			setGetCodeState(true, false);
			
			if (ValueUtils.isNull(countdownTimer))
			{
				// 100000 ms total with 1000 ms ticks gives 100 one-second ticks.
				countdownTimer = new PasswordFindCountDownTimer(this, 100000L, 1000L);
			}
			// start() runs the countdown again from its full length on each request.
			countdownTimer.start();
		
			String url = ImageLoader.buildUrl(userAccount.getPwdReset());
			// Step 1 sends only step 1 and the account number.
			String data = JsonUtils.toJson2(new PasswordResetRequest(1, vcardNumber));
			postForResult(3064, url, token, data);
		}
	}
	
	
	/**
	 * 提交注册验证码。
	 */
	final void submitVerifyCode()
	{
		if (ValueUtils.isNotNull(userAccount))
		{
			// Same endpoint as step 1; the step value of 2 tells the two requests apart.
			String url = ImageLoader.buildUrl(userAccount.getPwdReset());
			
			PasswordResetRequest request = new PasswordResetRequest();
			request.setVerifyCode(verifyCode);
			request.setNewPwd(password);
			request.setMobile(vcardNumber);
			request.setStep(2);
			
			String data = JsonUtils.toJson2(request);
			// 3065 is matched in onResponseSuccessAndNoResult, which moves on to login.
			postForResult(3065, url, token, data);
		}
	}

	
	/**
	 * 密码显示与隐藏按钮。
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only show_pwd_check is handled; the account and code fields never change visibility.
		switch (buttonView.getId())
		{
			case R.id.show_pwd_check:
				if (isChecked)
				{
					// Only the password and confirmation fields are toggled.
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				else
				{
					passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				break;
		}
	}
	
	
	/**
	 * 获取响应命令回调，其它未处理的命令回调。
	 * @see com.zalrinex.android.vcard.BaseActivity#onCommandCallback2(int, org.json.JSONObject, java.lang.Object[])
	 */
	@Override
	protected boolean onCommandCallback2(int nRequestCode, JSONObject response, Object... extras)
	{
		// The base class gets the first chance; if it reports the reply as handled, nothing below
		// runs.
		if (super.onCommandCallback2(nRequestCode, response, extras))
		{
			return true;
		}
		
		switch (nRequestCode)
		{
			case 3064:
				if (ValueUtils.isNotNull(response))
				{
					// 验证账号是否相同。
					if (ValueUtils.isEqual(response.optString("mobile"), vcardNumber, true))
					{
						setGetCodeState(true, true);
						
						// 8 is View.GONE, so a layout that is INVISIBLE rather than GONE stays
						// hidden.
						if (8 == codeLayout.getVisibility())
						{
							codeLayout.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
				
			default:
				break;
		}

		// True is returned for every request code, matched or not.
		return true;
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
	}
	
	
	/**
	 * 响应失败回调。
	 */
	@Override
	protected void onResponseFailAndGetMsgInfo(int nRequestCode, int nError, String message)
	{
		super.onResponseFailAndGetMsgInfo(nRequestCode, nError, message);
		
		switch (nRequestCode) {
			case 3064:
				// A failed step 1 stops the countdown and re-enables the button; failures of step
				// 3065 get only the base handling.
				countdownTimer.cancel();
				setGetCodeState(false, false);
				break;
		}
	}
	
	
	/**
	 * 响应成功回调。
	 */
	@Override
	protected void onResponseSuccessAndNoResult(int nRequestCode)
	{
		switch (nRequestCode)
		{
			case 3065:
				// Only a successful step 2 leads to the login screen.
				jumpToLogin();
				break;
				
			default:
				break;
		}
	}
	
	
	/**
	 * 处理页面启动。
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		// 动态注册短信接收器。
		registerSmsReceiver();
	}

	
	/**
	 * 处理页面终止。
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		
		// The receiver is null only if onStart never ran.
		if (ValueUtils.isNotNull(smsReceiver))
		{
			// 注销短信接收器。
			unregisterReceiver(smsReceiver);
		}	
	}
}
