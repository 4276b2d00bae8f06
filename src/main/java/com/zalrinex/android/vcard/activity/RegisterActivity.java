/*
 * Drives mobile-number registration, or a mobile binding for launch code 2026, through a chain of
 * server actions. initMode reads INTENT_CODE_NAME, defaulting to 2025, to choose mode 1 for
 * registration or mode 2 for binding, and takes the session id. For registration,
 * requestVerifyCode posts 3011; its reply triggers a 3002 login, whose result fills AppSession and
 * leads to a 3005 my-info request before RegisterSuccessActivity opens. For binding, submitBind
 * posts 3061, and its reply merges bind flags into the profile and returns the mobile to the
 * caller. The SMS receiver is registered in onStart and unregistered in onStop.
 */
package com.zalrinex.android.vcard.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.request.AuthRequest;
import com.zalrinex.android.vcard.model.request.LoginRequest;
import com.zalrinex.android.vcard.model.request.SmsVerifyRequest;
import com.zalrinex.android.vcard.model.response.MyInfo;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.entity.result.BindResult;
import com.zalrinex.android.vcard.model2.LoginResult;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.receiver.SmsCodeListener;
import com.zalrinex.android.vcard.receiver.SmsCodeReceiver;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;

import org.json.JSONObject;

/**
 * 注册 输入手机号获取验证码
 */
public class RegisterActivity extends BaseActivity {

    Button submitButton;

    private Button getCodeButton;

    private TextView protocolText;

    private TextView tipText;

    private TextView loginText;

    private RelativeLayout optionLayout;

    CheckBox agreeCheckBox;

    EditText mobileInput;

    EditText verifyCodeInput;

    TextView hintText;

    /**
     * onStop and onDestroy check it for null before cancelling it.
     */
    RegisterCountdownTimer countdownTimer;

    private SmsCodeReceiver smsReceiver;

    /**
     * Set by validateMobile from the input field; it is used by the verify-code, auth, login and
     * bind requests and returned to the caller after binding.
     */
    String mobile;

    /**
     * Read once in initMode and used only for the bind request.
     */
    private String sessionId;

    /**
     * Sent with the auth and bind requests; no method in this class assigns it.
     */
    String inviteCode;

    boolean isRegisterMode = false;

    /**
     * Set to 1 for registration and 2 for binding, and passed to sendVerifyCode; any other launch
     * code leaves it at 0.
     */
    private int mode = 0;

    private SmsCodeListener smsListener = new RegisterSmsCodeCallback(this);

    private View.OnClickListener clickListener = new RegisterClickListener(this);



    /**
     * 处理请求结果
     */
    @Override
    protected boolean onCommandCallback2(int actionCode, JSONObject json, Object... params) {
        // When the base class handles the reply, this returns false without running any case.
        if (super.onCommandCallback2(actionCode, json, params)) {
            return false;
        }

        switch (actionCode) {
            case 3011: {
                // A successful 3011 reply leads straight to the login request; its body is not
                // read.
                requestRegister();
                return true;
            }

            case 3002: {
                LoginResult result = JsonUtils.fromJsonObject(json, LoginResult.class);
                if ( ValueUtils.isNotNull(result)) {
                    AppSession appSession = AppSession.getInstance();
                    // The session becomes a registered, logged-in, non-guest user marked as a
                    // first login, using the mobile typed on this screen.
                    appSession.setRegistered(true);
                    appSession.setToken(result.getAccessToken());

                    appSession.setLoggedIn(true);
                    appSession.setGuestMode(false);
                    appSession.setMobile(mobile);
                    appSession.setUserId(result.getUserId());
                    appSession.setFirstLogin(true);
                    // As after a login, my info (3005) follows, so the session holds the profile.
                    postForResult(3005, ImageLoader.buildUrl(appSession.getApiUrls().getMyinfo()), appSession.getSessionKey(), new JSONObject());
                }
                return true;
            }
            case 3005: {
                // The profile is stored before the success screen opens, and the dialog opened in
                // requestVerifyCode is dismissed here at the end of the chain.
                AppSession.getInstance().setMyInfo(JsonUtils.fromJsonObject(json, MyInfo.class), true);
                AppUtils.startActivity(this, RegisterSuccessActivity.class);

                AppUtils.dismissDialog();
                return true;
            }
            case 3061: {
                BindResult result = JsonUtils.fromJsonObject(json, BindResult.class);
                if ( ValueUtils.isNotNull(result)) {
                    UserProfile userProfile = AppSession.getInstance().getUserProfile();
                    if ( ValueUtils.isNotNull(userProfile)) {
                        // Bind flags are OR-ed so existing ways are kept: a profile with 1 and a
                        // result with 2 ends up with 3.
                        userProfile.setBindWay(userProfile.getBindWay() | result.getBindWay());
                        userProfile.setMobileTel(mobile);

                        AppSession.getInstance().saveUserProfile();
                    }

                    // The result's account id and token replace the session's even when there is
                    // no profile.
                    AppSession.getInstance().updateAccount(result.getAccountId(), result.getToken());
                }

                // The toast, RESULT_OK with the mobile under INTENT_KEY_MOBILE, and finish()
                // follow whether or not a result was parsed.
                AppUtils.showShortResToast(R.string.MNA_account_switch_success);

                Intent intent = new Intent();
                intent.putExtra("INTENT_KEY_MOBILE", mobile);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        }
        return false;
    }

    @SuppressLint("ResourceAsColor")
	private void initViews() {
        setContentView(R.layout.register_input);
        super.initTop();

        this.submitButton = (Button) findViewById(R.id.next_btn);

        this.getCodeButton = (Button) findViewById(R.id.get_pwd_btn);

        this.mobileInput = (EditText) findViewById(R.id.mobile_et);

        this.verifyCodeInput = (EditText) findViewById(R.id.checkcode_et);

        this.tipText = (TextView) findViewById(R.id.other_tip_txt);

        this.protocolText = (TextView) findViewById(R.id.tip4_txt);

        this.optionLayout = (RelativeLayout) findViewById(R.id.option_layout);
        this.agreeCheckBox = (CheckBox) findViewById(R.id.tip3_checkbox);
        this.loginText = (TextView) findViewById(R.id.login_txt);
        this.hintText = (TextView) findViewById(R.id.tip1_txt);

        // 下一步
        submitButton.setOnClickListener(clickListener);
        protocolText.setOnClickListener(clickListener);

        getCodeButton.setOnClickListener(clickListener);
        tipText.setOnClickListener(clickListener);
        loginText.setOnClickListener(clickListener);

        mobileInput.addTextChangedListener(new RegisterPhoneWatcher(this));
    }

    void showVerifyDialog(String mobileNo) {
        // The number is carried by the dialog listener so its handler can use it after the user
        // chooses.
        DialogUtils.showConfirmDialog(RegisterActivity.this, R.string.MNS_ok, R.string.MNA_confirm_mobile,
                R.string.MNS_ok, R.string.MNS_cancel,
                new RegisterCloudValidateDialogListener(this, mobileNo));
    }

    /**
     * 更新获取验证码按钮
     * 
     * @param resend 为true时恢复按钮可用，否则禁用按钮并请求验证码
     */
    void updateCodeButton(boolean resend) {
        if (resend) {
            getCodeButton.setEnabled(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.common_text_white));
        } else {
            getCodeButton.setEnabled(false);
            verifyCodeInput.setHint(R.string.MNA_enter_six_code);
            getCodeButton.setTextColor(getResources().getColor(R.color.common_text_color));

            // 显示倒计时提示
            hintText.setText(Html.fromHtml(getString(R.string.MNA_code_receive, "<font color='#ab290f'>100</font>")));

            // The verification SMS is requested each time the button is disabled, using the mobile
            // from validateMobile and the mode from initMode, with this activity as the callback.
            CardManager.getInstance().sendVerifyCode(this, mobile, mode, this);

         
        }
    }

    /**
     * 校验手机号码格式
     * 
     * @return 手机号码有效时为true
     */
     final boolean validateMobile() {
        boolean result = false;

        // mobile is overwritten on every call, even when the input is invalid.
        this.mobile = mobileInput.getText().toString();

        // Empty and malformed input get different toasts; only a number passing isMobileNumber
        // returns true.
        if (ValueUtils.isEmpty(mobile)) {
            AppUtils.showShortResToast(R.string.MNA_safe_getcode_phoneerror);
        } else if ( !ImageLoader.isMobileNumber(mobile)) {
            AppUtils.showShortResToast(R.string.MNA_safe_getcode_error);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 初始化注册流程
     */
    private void initMode() {
        Intent intent = getIntent();
        // Without the extra, the default 2025 selects registration.
        int callerAction = intent.getIntExtra("INTENT_CODE_NAME",
                2025);
        switch (callerAction) {
            case 2025:
                super.setTopTitle(R.string.MNS_at_once_register);
                hintText.setText(R.string.MNA_safe_getcode_hint);
                verifyCodeInput.setHint(R.string.MNA_safe_getcode_codehint);
                this.mode = 1;
                this.isRegisterMode = true;
                break;
            case 2026:
                submitButton.setText(R.string.MNS_switch_at_once);
                super.setTopTitle(R.string.MNAtxt_mobile_switch);
                verifyCodeInput.setHint(R.string.MNA_enter_six_code);
                hintText.setText(R.string.MNA_cardshare_notify_hint);
                mode = 2;
                isRegisterMode = false;

                // Binding hides the option row but keeps its space, and removes the other-tip text
                // entirely.
                optionLayout.setVisibility(View.INVISIBLE);
                tipText.setVisibility(View.GONE);
                break;
        }

        this.sessionId = AppSession.getInstance().getSessionId();
    }

    /**
     * 显示提醒dialog
     */
    final void showConfirmDialog() {

        // Its choices are handled by RegisterEmailDialogListener bound to this activity.
        DialogUtils.showConfirmDialog(RegisterActivity.this, R.string.MNS_no_register, R.string.MNA_safe_coderesend,
                R.string.MNA_safe_changeway, R.string.MNS_cancel, new RegisterEmailDialogListener(this));
    }

    private void registerSmsReceiver() {
        // A new receiver is created on every onStart, and each one is unregistered in the
        // following onStop.
        smsReceiver = new SmsCodeReceiver(smsListener);

        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // SMS_RECEIVED is filtered at the highest priority, and smsListener gets the receiver's
        // callbacks.
        intentfilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        this.registerReceiver(smsReceiver, intentfilter);
    }

    /**
     * 提交认证请求，成功后继续注册
     */
    final void requestVerifyCode() {
        // This dialog stays up through 3011, 3002 and 3005; it is dismissed in the 3005 case or in
        // onResponseFailAndGetMsgInfo.
        AppUtils.showDialog(this, R.string.MNA_safe_getcode_getcard_hint);

        ApiUrls apiUrls = AppSession.getInstance().getApiUrls();
        if ( ValueUtils.isNotNull(apiUrls)) {
            AuthRequest request = new AuthRequest(this.mobile, "123456", 1, this.inviteCode);

            String url = apiUrls.getRegister();
            String jsonBody = JsonUtils.toJsonType(request, AuthRequest.class);
            // The auth request is posted with a null session argument, like the login request that
            // follows it.
            postForResult(3011, ImageLoader.buildUrl(url),
                    null, jsonBody);
        }
    }

    private void requestRegister() {

        // The login request carries the session's device id.
        LoginRequest bodyRequest = new LoginRequest(mobile, "123456", "", AppSession.getInstance().getDeviceId());

        ApiUrls urls = AppSession.getInstance().getApiUrls();
        if ( ValueUtils.isNotNull(urls)) {
            String url = urls.getLoginNormal();
            String jsonBody = JsonUtils.toJsonType(bodyRequest, LoginRequest.class);
            postForResult(3002, ImageLoader.buildUrl(url),
                    null, jsonBody);
        }

    }

    /**
     * 校验手机号后提交绑定
     */
     final void submitBind() {
        // An invalid number stops here after validateMobile's toast, so no bind request is sent.
        if ( !validateMobile()) {
            return;
        }

        ApiUrls apiUrls = AppSession.getInstance().getApiUrls();
        if ( ValueUtils.isNotNull(apiUrls)) {
            String url = ImageLoader.buildUrl(apiUrls.getMobileBinding());
            SmsVerifyRequest request = new SmsVerifyRequest(mobile, this.inviteCode);
            String jsonRequest = JsonUtils.toJson2(request);
            // Unlike auth and login, binding is posted with the session id taken in initMode.
            postForResult(3061, url, sessionId, jsonRequest);
        }
    }

    @Override
    protected void onResponseFailAndGetMsgInfo(int actionCode, int resultCode, String errMessage) {
        AppUtils.dismissDialog();

        // For action 3010, a message without the checked text re-enables the button, stops the
        // countdown and shows the server message, while a matching message only closes the dialog.
        // Every other failing action gets the generic error toast.
        if (actionCode == 3010) {
            if (!errMessage.contains("验证码")) {
                updateCodeButton(true);
                countdownTimer.cancel();

                AppUtils.showShortToast(errMessage);
            }
        } else {
            AppUtils.showShortResToast(R.string.MNA_tip_global_err);
        }
    }

    @Override
    protected void onResponseSuccessAndGetMsgInfo(int actionCode, String retMsg) {
        // On success, the server's message is shown as it stands.
        AppUtils.dismissDialog();
        AppUtils.showShortToast(retMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initMode();
    }

    @Override
    protected void onDestroy() {
        if ( ValueUtils.isNotNull(this.countdownTimer)) {
            this.countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerSmsReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels the countdown and re-enables the button; the receiver is unregistered
        // every time, pairing with onStart.
        if ( ValueUtils.isNotNull(this.countdownTimer)) {
            this.countdownTimer.cancel();
            updateCodeButton(true);
        }

        unregisterReceiver(smsReceiver);
    }
}
