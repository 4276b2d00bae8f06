/*
 * Registers an account by email and password, or in a second mode only binds an email to the
 * signed-in account. The intent extra picks the mode: 2011 (the default) shows every row, and 2012
 * hides the password, confirmation and agreement rows. Validation reads the package-visible flags
 * emailValid and passwordValid next to the field text. The text watchers attached in initViews
 * receive this activity. registerEmail posts code 3012 and requestCode posts code 3015 with the
 * session token. A successful 3012 opens the login screen and a successful 3015 closes this
 * screen.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.request.AuthRequest;
import com.zalrinex.android.vcard.model2.ApiUrls;

import java.util.HashMap;

public class RegisterEmailActivity extends BaseActivity {

	/**
	 * Holds 2011 or 2012 in normal use. Any other value leaves the title unset and every row
	 * visible.
	 */
	int mode;

	Button requestEmailCode;

	EditText emailEdit;

	EditText passwordEdit;

	EditText confirmEdit;

	/**
	 * Both flags start false, so email and password checks fail until something in this package
	 * sets them to true.
	 */
	boolean emailValid = false;

	boolean passwordValid = false;

	boolean agreed = false;

	/**
	 * Filled during validation and reused as the request body fields, so they always hold the text
	 * from the last check.
	 */
	private String email = null;

	private String password = null;

	CheckBox agreeCheckBox = null;

	private TextView agreementText;

	private TextView checkPasswordInput;

	private View passwordRow;

	private View codeRow;

	private View.OnClickListener clickListener = new RegisterEmailClickListener(this);

	private void initViews() {
		setContentView(R.layout.activity_register_email);

		super.initTop();

		agreeCheckBox = (CheckBox) findViewById(R.id.alreadyReadAgreeCheckBox);

		requestEmailCode = (Button) findViewById(R.id.email_register_requestcode);

		emailEdit = (EditText) findViewById(R.id.email_register_input);
		passwordEdit = (EditText) findViewById(R.id.password_register_input);

		confirmEdit = (EditText) findViewById(R.id.confirm_register_input);

		agreementText = (TextView) findViewById(R.id.agreement_txt);

		passwordRow = findViewById(R.id.password_register_input_row);
		
		codeRow = findViewById(R.id.confirm_register_input_row);

		checkPasswordInput = (TextView) findViewById(R.id.check_password_edit);

		requestEmailCode.setOnClickListener(clickListener);
		agreementText.setOnClickListener(clickListener);
		checkPasswordInput.setOnClickListener(clickListener);

		emailEdit.addTextChangedListener(new EmailInputWatcher(this));

		passwordEdit.addTextChangedListener(new PasswordInputWatcher(this));

		confirmEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
	}

	/**
	 * Must run after initViews, because the 2012 branch hides views that initViews looks up.
	 */
	private void readMode() {
		mode = getIntent().getIntExtra("INTENT_CODE_NAME", 2011);
		if (mode == 2011) {
			super.setTopTitle(R.string.title_email_input);
		} else if (mode == 2012) {
			super.setTopTitle(R.string.title_setting_check_password);
			codeRow.setVisibility(View.GONE);
			passwordRow.setVisibility(View.GONE);
			agreementText.setVisibility(View.GONE);
			passwordEdit.setVisibility(View.GONE);
			confirmEdit.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends a request only when every input passes and a network is available. Otherwise a toast
	 * explains why nothing was sent. The reply comes back as code 3012. When the server
	 * configuration is missing, the progress dialog opened here stays open.
	 */
	final void registerEmail() {
		if (validateInputs()) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				AppUtils.showDialog(this, R.string.msg_in_login);
				AuthRequest authRequest = new AuthRequest(email, password, 2, "");
				ApiUrls urls = AppSession.getInstance().getApiUrls();
				if (ValueUtils.isNotNull(urls)) {
					String actionUrl = urls.getRegister();
					String json = JsonUtils.toJsonType(authRequest, AuthRequest.class);
					postForResult(3012, ImageLoader.getFullUrl(actionUrl), null, json);
				}
			} else {
				AppUtils.showShortResToast(R.string.network_disconnected);
			}
		}
	}

	/**
	 * Checks only the email, then posts it as a single "email" field with the session token. This
	 * path opens no progress dialog and does no network check. The reply arrives as code 3015.
	 */
	final void requestCode() {
		if (validateEmail()) {
			ApiUrls apiUrls = AppSession.getInstance().getApiUrls();
			if (ValueUtils.isNotNull(apiUrls)) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("email", email);
				String actionUrl = ImageLoader.getFullUrl(apiUrls.getEmailBinding());
				String json = JsonUtils.toJson2(map);
				postForResult(3015, actionUrl, AppSession.getInstance().getToken(), json);
			}
		}
	}

	/**
	 * Copies the field into email before checking it. An empty field gives the enter-email toast.
	 * A non-empty field with emailValid still false gives the format toast.
	 */
	private boolean validateEmail() {
		email = emailEdit.getText().toString();
		if (ValueUtils.isEmpty(email)) {
			AppUtils.showShortResToast(R.string.msg_err_enter_email);
			return false;
		} else if (!emailValid) {
			AppUtils.showShortResToast(R.string.err_email_format_invalid);
			return false;
		}
		return true;
	}

	/**
	 * Checks in this order: email, empty password, password format flag, and then equality with
	 * the confirmation. The format branch shows its toast and falls through to the final return
	 * false. Only a matching confirmation returns true.
	 */
	private boolean validateInputs() {
		if (validateEmail()) {
			password = passwordEdit.getText().toString();
			if (ValueUtils.isEmpty(password)) {
				AppUtils.showShortResToast(R.string.msg_err_enter_password);
				return false;
			} else if (!passwordValid) {
				AppUtils.showShortResToast(R.string.err_password_format_invalid);
			} else {
				String confirmPassword = confirmEdit.getText().toString();
				if (!ValueUtils.isEqual(password, confirmPassword, true)) {
					AppUtils.showShortResToast(R.string.err_password_confirm_failed);
					return false;
				} else {
					return true;
				}
			}
		}

		return false;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		readMode();
	}

	/**
	 * When the server text equals the localized "email exists" string, the resource toast is
	 * shown. Otherwise the raw server text is shown. Both paths close the progress dialog.
	 */
	@Override
	protected void onResponseFailAndGetMsgInfo(int requestCode, int responseCode, String info) {
		if (info.equals(getResources().getString(R.string.login_info_email_exist))) {
			AppUtils.showShortResToast(R.string.login_info_email_exist);
		} else {
			AppUtils.showShortToast(info);
		}
		AppUtils.dismissProgress();
	}

	/**
	 * On 3012 the dialog is closed, the server message is shown and the login screen opens. On
	 * 3015 the message is shown and this screen finishes. Other codes are ignored.
	 */
	@Override
	protected void onResponseSuccessAndGetMsgInfo(int requestCode, String result) {
		switch (requestCode) {
		case 3012:
			AppUtils.dismissProgress();
			AppUtils.showShortToast(result);

			AppUtils.startActivity(this, LoginActivity.class, true);
			break;
		case 3015:
			AppUtils.showShortToast(result);
			finish();
			break;
		default:
			break;
		}
	}
}
