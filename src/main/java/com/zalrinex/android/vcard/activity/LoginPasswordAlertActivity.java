/*
 * Lets a signed-in user change their password from one screen. initViews, run once from onCreate,
 * finds the three password fields, restores the saved show-text preference and reads the API URLs
 * and token from the session. submitPasswordChange calls validateInput, which refreshes the
 * oldPassword and newPassword fields. Only when validation passes does it post both passwords as
 * JSON under request code 3059. The submit button stays disabled while that request is pending,
 * and either response callback enables it again.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ByteLengthWatcher;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model.request.PasswordChangeRequest;

public class LoginPasswordAlertActivity extends BaseActivity
{
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	
	/**
	 * Package-private, unlike the other views; it is disabled in submitPasswordChange and enabled
	 * again in both response callbacks.
	 */
	Button submitButton;
	private String token;
	
	/**
	 * Taken from the session in initViews; its getPasswordUpdate() gives the endpoint path that
	 * submitPasswordChange sends to ImageLoader.buildUrl.
	 */
	private ApiUrls userAccount;

	/**
	 * Starts from the stored "KEY_IS_PASSWORD_SHOW_TEXT" preference, which is false when it has
	 * never been saved.
	 */
	boolean passwordVisible;
	/**
	 * These three hold trimmed field text; validateInput sets them and submitPasswordChange reads
	 * them, so validation must run before the request is built.
	 */
	private String newPassword;
	private String confirmPassword;
	private String oldPassword;
	private CheckBox showPasswordCheck;
	
	/**
	 * Built when the field is initialised, holding a reference to this activity; initViews
	 * attaches it to the submit button.
	 */
	private View.OnClickListener clickListener = new PasswordAlertClickListener(this);
	
	
	/**
	 * 初始化视图。
	 */
	private void initViews() {
		setContentView(R.layout.login_password_alert_activity);
		initTop();
		setTopTitle(R.string.title_password_alert);
		
		oldPasswordEdit = (EditText) findViewById(R.id.edt_password_old);
		newPasswordEdit = (EditText) findViewById(R.id.edt_password_new);
		confirmPasswordEdit = (EditText) findViewById(R.id.edt_password_confirm);
		submitButton = (Button) findViewById(R.id.btn_change_password);
		
		passwordVisible = PreferenceStore.getInstance().getBoolean("KEY_IS_PASSWORD_SHOW_TEXT", false);
		
		showPasswordCheck = (CheckBox) findViewById(R.id.ckb_show_password);
		// The box is checked before its listener is attached, so restoring the preference here
		// does not fire PasswordVisibilityListener.
		showPasswordCheck.setChecked(passwordVisible);
		showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		
		// URLs and token are read once, so a session change while this screen is open is not
		// picked up.
		userAccount = AppSession.getInstance().getApiUrls();
		token = AppSession.getInstance().getToken();

		// 输入改变监听器。
		ByteLengthWatcher textWatcher = new ByteLengthWatcher();
		// One watcher instance is shared by all three fields.
		oldPasswordEdit.addTextChangedListener(textWatcher);
		newPasswordEdit.addTextChangedListener(textWatcher);
		confirmPasswordEdit.addTextChangedListener(textWatcher);
		
		// 添加监听器。
		submitButton.setOnClickListener(clickListener);		
		
		// Must come after the findViewById calls, because setPasswordVisible touches all three
		// edits.
		setPasswordVisible(passwordVisible);
	}
	
	
	/**
	 * 设置密码可见性。
	 */
	final void setPasswordVisible(boolean isShowText) {
		// HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod masks
		// it; the choice applies to all three fields together.
		if (isShowText) {
			oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
	
	
	/**
	 * 验证输入。
	 */
	private boolean validateInput()
	{
		// Trimming drops outer spaces before any check, so " abc123 " is treated as "abc123",
		// which is 6 characters and passes.
		oldPassword = oldPasswordEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();
		
		// Checks run in this order: new password empty, length, confirmation match, then
		// difference from the old password. The first failure shows a toast and falls through to
		// false. The old password is never checked for emptiness.
		if (ValueUtils.isEmpty(newPassword))
		{
			// 1.1.1  密码为空，给出提示。
			AppUtils.showShortResToast(R.string.info_inner_password_is_empty);
		}
		else
		{
			// 1.1.2  检查密码。
			if (newPassword.length() < 6 || newPassword.length() > 12)
			{
				// 密码长度须为 6 - 12 位。
				AppUtils.showShortResToast(R.string.info_password_format_error);
			}
			else
			{
				// 1.1.3  检查密码。
				if (!confirmPassword.equals(newPassword))
				{
					AppUtils.showShortResToast(R.string.info_password_confirm_error);
					
					// 清空密码。
					confirmPasswordEdit.setText("");
					// Only the confirmation is cleared; the new password text is kept.
					confirmPasswordEdit.setFocusable(true);
				}
				else
				{
					// 1.1.4  新密码与旧密码不能相同。
					if (newPassword.equals(oldPassword))
					{
						// Both new fields are cleared, so the user has to type a different
						// password twice.
						AppUtils.showShortResToast(R.string.info_password_old_new_same);
						
						// 清空密码。
						newPasswordEdit.setText("");
						confirmPasswordEdit.setText("");
					}
					else
					{
						return true;
					}
				}
			}
		}
		
		// Every failing branch ends here.
		return false;
	}
	
	
	/**
	 * 提交修改密码请求。
	 */
	final void submitPasswordChange()
	{
		if (validateInput())
		{
			// Disabled before posting so the request cannot be sent twice while one is pending.
			ImageLoader.setButtonEnabled(submitButton, false);
			
			// 提交修改密码请求。
			PasswordChangeRequest changeRequest = new PasswordChangeRequest(oldPassword, newPassword, 1);
            
			String url = ImageLoader.buildUrl(userAccount.getPasswordUpdate());
			String params = JsonUtils.toJson2(changeRequest);
			
			// 3059 is the code that onResponseSuccessAndNoResult matches to report success and
			// close the screen.
			postForResult(3059, url, token, params);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		initViews();
	}
	
	
	/**
	 * 修改密码响应失败。
	 * @see com.zalrinex.android.vcard.BaseActivity#onResponseFailAndGetMsgInfo(int, int, java.lang.String)
	 */
	@Override
	protected void onResponseFailAndGetMsgInfo(int nResponseCode, int nError, String msg)
	{
		super.onResponseFailAndGetMsgInfo(nResponseCode, nError, msg);
		
		// The base class handles the failure itself; this only makes the button usable again so
		// the user can retry.
		ImageLoader.setButtonEnabled(submitButton, true);
	}


	/**
	 * 修改密码响应成功。
	 * @see com.zalrinex.android.vcard.BaseActivity#onResponseSuccessAndNoResult(int)
	 */
	@Override
	protected void onResponseSuccessAndNoResult(int nRequestCode)
	{
		switch (nRequestCode)
		{
			case 3059:
				// Only request 3059 shows the changed-password toast and finishes the activity.
				AppUtils.showShortResToast(R.string.info_password_changed);
				finish();
				break;
				
			default:
				break;
		}
		
		// Runs for every request code, including after finish().
		ImageLoader.setButtonEnabled(submitButton, true);
	}
}
