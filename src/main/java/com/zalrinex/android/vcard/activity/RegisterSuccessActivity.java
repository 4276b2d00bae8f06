/*
 * Lets a newly registered user set a password in place of the initial one.
 * RegisterCloudValidateActivity opens it after the profile loads. It shows the session account
 * name and two password fields with a show-password toggle. Back navigation is blocked, so sending
 * the password is the way forward. submitPassword sends a change request under code 3059 from the
 * current password to the text in passwordEdit. An empty success reply clears the first-login flag
 * and opens NewBasicMsageActivity.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.request.PasswordChangeRequest;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.widget.ResizableDialog;

public class RegisterSuccessActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private static final String TAG = RegisterSuccessActivity.class.getSimpleName();

	private TextView accountText;

	private EditText passwordEdit;

	private EditText confirmEdit;

	private Button submitButton;
	
	private CheckBox showPasswordCheck;

	private View.OnClickListener clickListener = new RegisterSuccessClickListener(this);

	private ResizableDialog dialog = null;

	private void initViews() {
		setContentView(R.layout.activity_register_success);

		super.initTop();

		setTopTitle(R.string.title_register_success);

		// Hiding the top back button and overriding onBackPressed together stop the user from
		// leaving before the password is set.
		super.setTopBackButtonVisibility(View.GONE);
		
		submitButton = (Button) findViewById(R.id.submit_password);

		submitButton.setOnClickListener(clickListener);

		accountText = (TextView) findViewById(R.id.account_register_name);
		// The label text and the account name are joined with nothing between them.
		accountText.setText(getString(R.string.my_account_info) + AppSession.getInstance().getAccountName());

		passwordEdit = (EditText) findViewById(R.id.password_edit);
		confirmEdit = (EditText) findViewById(R.id.confirm_edit);
		
		showPasswordCheck = (CheckBox) super.findView(R.id.show_password_check);
		showPasswordCheck.setOnCheckedChangeListener(this);
	}

	/**
	 * Shows one toast for the first failing check, in this order: empty password, empty
	 * confirmation, then mismatch. It returns true only when both fields are filled and equal.
	 */
	final boolean checkInputs() {
		String password = passwordEdit.getText().toString();
		String confirm = confirmEdit.getText().toString();
		if (ValueUtils.isEmpty(password)) {
			AppUtils.showShortResToast(R.string.msg_err_password_null);
		} else if (ValueUtils.isEmpty(confirm)) {
			AppUtils.showShortResToast(R.string.msg_err_password_confirm_null);
		} else if (!ValueUtils.isEqual(password, confirm, false)) {
			AppUtils.showShortResToast(R.string.err_password_confirm_failed);
		} else {
			return true;
		}

		return false;
	}

	/** Back navigation is disabled on this screen. */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Performs no input checks itself, so checkInputs must pass first. The current password starts
	 * as the same literal used in the registration requests. It is replaced by the stored profile
	 * password when one exists. Only passwordEdit supplies the new password.
	 */
	final void submitPassword() {
		AppUtils.showDialog(this, R.string.registering_dialog_msg);

		ApiUrls urls = AppSession.getInstance().getApiUrls();
		if (ValueUtils.isNotNull(urls)) {
			String password = "123456";
			UserProfile userProfile = AppSession.getInstance().getUserProfile();
			if (ValueUtils.isNotNull(userProfile)) {
				String defPassword = userProfile.getPassword();
				if (ValueUtils.isNotEmpty(defPassword)) {
					// The stored password is hex encoded and encrypted
					password = ValueUtils.decryptToString(ValueUtils.hexToBytes(defPassword), "YOUR_SECRET_KEY_");
				}
			}
			PasswordChangeRequest request = new PasswordChangeRequest(password, passwordEdit.getText().toString(),
					3);
			String actionUrl = urls.getPasswordUpdate();
			String json = JsonUtils.toJsonType(request, PasswordChangeRequest.class);
			// The reply arrives as code 3059. It is handled in onResponseSuccessAndNoResult when
			// the server returns no body.
			postForResult(3059, ImageLoader.getFullUrl(actionUrl), AppSession.getInstance().getToken(), json);
		} else {
			// Without server configuration nothing is sent, so the dialog opened above is closed
			// here.
			AppUtils.dismissProgress();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * The base handler runs first for every code. Only 3059 clears the first-login flag and moves
	 * on, with an extra asking the next screen to switch to the card view.
	 */
	@Override
	protected void onResponseSuccessAndNoResult(int requestCode) {
		super.onResponseSuccessAndNoResult(requestCode);
		if (3059 == requestCode) {
			AppUtils.dismissProgress();
			AppSession.getInstance().setFirstLogin(false);
			
			Intent intent = new Intent();
			intent.putExtra("INTENT_KEY_IS_NEED_SWITCHTO_MYCARDACTIVITY", true);
			AppUtils.startActivity(this, NewBasicMsageActivity.class, intent);
		}
	}

	/**
	 * HideReturnsTransformationMethod shows the characters and PasswordTransformationMethod masks
	 * them. Both fields always switch together.
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		switch (compoundButton.getId()) {
		case R.id.show_password_check:
			if (isChecked) {
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}			
			break;
		default:
			break;
		}
	}
}
