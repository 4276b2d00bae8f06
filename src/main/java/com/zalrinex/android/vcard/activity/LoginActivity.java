/*
 * Login screen with password login and third-party buttons for WeChat, QQ and Sina, all wired
 * through one click listener. A password login validates its fields and posts opcode 3002, and a
 * third-party login builds a UserProfile and posts 3003. onCommandCallback2 chains the responses.
 * A login response fills AppSession and requests the profile (3005). The profile response opens
 * the basic-info screen when the name is empty, and otherwise requests the card list (3004), whose
 * response opens MyCardActivity or RegisterSuccessActivity. The WeChat login listener is
 * registered in AppSession on creation and cleared on destroy only if it is still the registered
 * one.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.listener.WxLoginListener;
import com.zalrinex.android.vcard.model.request.LoginRequest;
import com.zalrinex.android.vcard.model.request.UserProfile;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.model2.LoginResult;
import com.zalrinex.android.vcard.model.response.MyInfo;
import com.zalrinex.android.vcard.model2.OfflineMessage;
import com.zalrinex.android.vcard.model2.OpenIdResult;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity {

    private final static String TAG = LoginActivity.class.getSimpleName();

    private EditText mEdtUName;
    private EditText mEdtPwd;
    /**
     * The trimmed field values captured by isValidUserNameAndPassword. loginWayByLocal sends them,
     * and the 3002 response stores mUName as the login name.
     */
    private String mUName;
    private String mPwd;
    private Button mBtnReg;

    private TextView mTxvForgetPwd;

    Button mBtnOk;

    private TextView mTxvWeixin;
    private TextView mTxvQQ;
    private TextView mTxvSina;

    OpenIdResult mQqLoginResultEntity;

    /**
     * Copied from the login response. It decides whether RegisterSuccessActivity opens right after
     * login and again after the card list arrives.
     */
    boolean isNeedResetPassword;

    /**
     * Read from the INTENT_KEY_IS_FROM_LOADING_ACTIVITY extra, defaulting to false. It hides the
     * back button and makes isMainActivity return true.
     */
    private boolean isFromLoadingActivity;

    private CheckBox mchbAgree;

    WeiboAuthListener mWeiboAuthListener = new LoginWeiboAuthListener(this);

    Weibo mWeibo;
    Tencent mTencent;

    Oauth2AccessToken mOAuth2Token;

    /**
     * A single listener shared by all six clickable views wired in init.
     */
    private View.OnClickListener mOnClickListener = new LoginClickListener(this);

    /**
     * 微信登录监听器
     */
    private WxLoginListener mWxLoginListener = new LoginThirdPartyListener(this);

    /**
     * 微信api数据
     */
    private IWXAPI mIWXAPI;

    /**
     * 初始化界面
     */
    private void init() {
        // The layout is set first so that the view lookups below can find their views.
        super.setContentView(R.layout.activity_login);
        super.initTop();
        super.setTopTitle(R.string.login);
        super.setTopTitleClickable(false);

        this.mEdtUName = (EditText) this.findViewById(R.id.edt_uname);
        this.mEdtPwd = (EditText) this.findViewById(R.id.edt_pwd);
        this.mBtnOk = (Button) this.findViewById(R.id.btn_ok);
        this.mTxvQQ = (TextView) this.findViewById(R.id.txv_qq);
        this.mTxvSina = (TextView) this.findViewById(R.id.txv_sina);
        this.mTxvWeixin = (TextView) this.findViewById(R.id.txv_weixin);
        this.mTxvForgetPwd = (TextView) this.findViewById(R.id.txv_forget_pwd);

        this.mBtnReg = (Button) this.findViewById(R.id.btn_reg);
        SpannableString regText = new SpannableString(this.mBtnReg.getText());
        // The span covers the whole text, from 0 to its length.
        regText.setSpan(new UnderlineSpan(), 0, regText.length(), 0);
        this.mBtnReg.setText(regText);

        this.mBtnOk.setOnClickListener(this.mOnClickListener);
        this.mTxvForgetPwd.setOnClickListener(this.mOnClickListener);
        this.mTxvWeixin.setOnClickListener(this.mOnClickListener);
        this.mTxvQQ.setOnClickListener(this.mOnClickListener);
        this.mTxvSina.setOnClickListener(this.mOnClickListener);
        this.mBtnReg.setOnClickListener(this.mOnClickListener);

        this.mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.vcard-app.example");
        this.mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this.getApplicationContext());

        this.mchbAgree = (CheckBox) super.findView(R.id.chb_agreement);

        //微信
        this.mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

        // Lets WeChat login results reach this screen through AppSession. onDestroy removes the
        // listener again.
        AppSession.getInstance().setWxLoginListener(this.mWxLoginListener);
    }

    /**
     * 初始化参数
     */
    private void initData() {
        Intent intent = this.getIntent();
        this.isFromLoadingActivity = intent.getBooleanExtra("INTENT_KEY_IS_FROM_LOADING_ACTIVITY", false);

        if (this.isFromLoadingActivity) {
            super.setTopBackButtonVisibility(View.GONE);
        } else {
            super.setTopBackButtonVisibility(View.VISIBLE);
        }

        String savedVCardNumber = intent.getStringExtra("INTENT_KEY_USER_VCARD_NUMBER");
        String savedPassword = intent.getStringExtra("INTENT_KEY_USER_PASSWORD");
        // When the intent carries a vcard number, the fields are filled and login starts at once.
        // The password is filled only if present, and an empty one is rejected by validation with
        // a toast.
        if (ValueUtils.isNotEmpty(savedVCardNumber)) {
            this.mEdtUName.setText(savedVCardNumber);

            if (ValueUtils.isNotEmpty(savedPassword)) {
                this.mEdtPwd.setText(savedPassword);
            }
            this.loginWayByLocal();
        } else {
            // If the user is not logged in, the last login name is prefilled, falling back to
            // ImageLoader's default user name when it is empty.
            if (!AppSession.getInstance().isLogin()) {
                String savedRealVCardNumber = AppSession.getInstance().getLoginName();
                if (ValueUtils.isEmpty(savedRealVCardNumber)) {
                    savedRealVCardNumber = ImageLoader.getDefaultUserName();
                }

                this.mEdtUName.setText(savedRealVCardNumber);
            }
        }
    }

    /**
     * 判断是否是合法的用户名和密码
     */
    private boolean isValidUserNameAndPassword() {
        // Checks run in order and stop at the first failure, each showing one toast. The failures
        // are an empty name, an empty password, a name that is not a vcard number, mobile or
        // email, and a password outside 6 to 12 characters. For example, "abc12" has 5 characters,
        // fails the length check and clears the password field.
        boolean isValid = false;

        this.mUName = this.mEdtUName.getText().toString().trim();
        this.mPwd = this.mEdtPwd.getText().toString().trim();
        if (ValueUtils.isEmpty(this.mUName)) {
            AppUtils.showShortResToast(R.string.err_username_required);
        } else if (ValueUtils.isEmpty(this.mPwd)) {
            AppUtils.showShortResToast(R.string.err_pwd_required);
        } else if (!(ImageLoader.isValidVCardNumber(this.mUName)
                || (ImageLoader.isValidMobile(this.mUName) | ImageLoader.isValidEmail(this.mUName)))) {
            AppUtils.showShortResToast(R.string.err_uname_is_invalid);
        } else if (!((this.mPwd.length() >= 6) && (this.mPwd.length() <= 12))) {
            AppUtils.showShortResToast(R.string.err_pwd_is_invalid);
            this.mEdtPwd.setText("");
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * 普通登录
     */
    final void loginWayByLocal() {
        if (this.isValidUserNameAndPassword()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                AppUtils.showDialog(this, R.string.dialog_login);
                // The third argument is sent as an empty string, and the device id comes from the
                // session.
                LoginRequest loginRequest = new LoginRequest(this.mUName, this.mPwd, "", AppSession.getInstance().getDeviceId());
                ApiUrls apiUrls = AppSession.getInstance().getApiUrls();

                // If the session has no ApiUrls, nothing is posted.
                if (ValueUtils.isNotNull(apiUrls)) {
                    String url = apiUrls.getLoginNormal();
                    String param = JsonUtils.toJsonType(loginRequest, LoginRequest.class);
                    // Opcode 3002 marks a password login and is posted without a session key. The
                    // response is handled in onCommandCallback2.
                    this.postForResult(3002, ImageLoader.buildUrl(url), null, param);
                }
            } else {
                AppUtils.showShortResToast(R.string.network_is_unavailable);
            }
        }
    }

    /**
     * 第三方登录
     */
    final void loginWayByThird(UserProfile loginRequest) {
        // A null profile takes the same path as a missing network: the network toast is shown and
        // progress is dismissed.
        if (NetworkUtils.isNetworkAvailable(this) && ValueUtils.isNotNull(loginRequest)) {
            // Posting the toast through runOnUiThread lets this method be entered from a thread
            // other than the UI thread.
            this.runOnUiThread(new LoginToastRunnable(this));

            ApiUrls apiUrls = AppSession.getInstance().getApiUrls();

            if (ValueUtils.isNotNull(apiUrls)) {
                String url = apiUrls.getLoginThird();
                String param = JsonUtils.toJsonType(loginRequest, UserProfile.class);
                // Opcode 3003 marks a third-party login, which shares its response handling with
                // 3002.
                this.postForResult(3003, ImageLoader.buildUrl(url), null, param);
            }
        } else {
            AppUtils.showShortResToast(R.string.network_is_unavailable);
            AppUtils.dismissProgress();
        }
    }

    /**
     * 腾讯微博
     */
    private void tencentWeiBoAuth(long appid, String app_secket) {
        final Context context = this.getApplicationContext();
        // The listener is registered before auth starts, and the auth result is handled in
        // onActivityResult.
        AuthHelper.register(this, appid, app_secket, new LoginTencentAuthListener(this, context));
        //授权。授权结果要在onActivityResult中进行处理
        AuthHelper.auth(this, "");
    }

    /**
     * 腾讯微博登录数据
     */
    final void tencentWeiBoLogin() {
        AppUtils.showDialog(this, R.string.dialog_login);

        final Context context = this.getApplicationContext();
        // Open id and nickname are read from values persisted through the Tencent Weibo SDK's
        // Util.
        String openId = Util.getSharePersistent(context, "OPEN_ID");
        String nickName = Util.getSharePersistent(context, "NAME");

        // Third-party type 1 matches the 1 passed into the UserProfile below. The province and
        // city are fixed values sent with every such login.
        AppSession.getInstance().setThirdPartyType(1);

        UserProfile config = new UserProfile(openId, "", AppSession.getInstance().getDeviceId(), 1, "", nickName, "福建省", "福州市");

        this.loginWayByThird(config);
    }


    /**
     * 微信登陆（http://open.weixin.qq.com/）
     */
    final void weixinLogin() {
        // send oauth request
        AppLog.logDebug(TAG, "微信登录...");
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope. Both state and transaction carry vcard_login.
        req.scope = "snsapi_userinfo";
        req.state = "vcard_login";
        req.transaction = "vcard_login";
        this.mIWXAPI.sendReq(req); //调用微信登录
    }

    @Override
    protected boolean isMainActivity() {
        // This screen counts as the main activity only when it was opened from the loading screen.
        return this.isFromLoadingActivity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 1010 with RESULT_OK is acted on, by sending the Tencent Weibo login.
        // super.onActivityResult is not called.
        switch (requestCode) {
            case 1010: {
                if (resultCode == RESULT_OK) {
                    this.tencentWeiBoLogin();
                }

                break;
            }
        }
    }

    @Override
    protected boolean onCommandCallback2(int opcode, JSONObject result, Object... otherArgs) {
        boolean isHandled = false;

        switch (opcode) {
            case 3002:
            case 3003: {
                // The base class sees the response first. If it returns true, this branch is
                // skipped and isHandled stays false.
                if (!super.onCommandCallback2(opcode, result, otherArgs)) {
                    AppLog.logDebug(TAG, otherArgs.toString());
                    LoginResult loginResult = JsonUtils.fromJsonObject(result, LoginResult.class);

                    if (ValueUtils.isNotNull(loginResult)) {
                        AppSession session = AppSession.getInstance();
                        // The session is filled before any navigation: login flags, token and user
                        // id are set, and register-success is cleared.
                        session.setLoginCompleted(true);
                        session.setAccessToken(loginResult.getAccessToken());
                        session.setUserId(loginResult.getUserId());
                        session.setLogin(true);
                        session.setRegisterSuccess(false);

                        // Only password logins (3002) store the typed name. Third-party logins
                        // leave the saved login name unchanged.
                        if (opcode == 3002) {
                            session.setLoginName(this.mUName);
                        }

                        session.setVcardNumber(loginResult.getVcardNumber());
                        AppUtils.showShortResToast(R.string.toast_login_success);
                        this.isNeedResetPassword = loginResult.isPasswordUpdateRequired();
                        session.setNeedResetPassword(this.isNeedResetPassword);

                        AppUtils.showDialog(this, R.string.dialog_load_data);

                        //保存离线消息
                        if (ValueUtils.isNotNull(loginResult.getOfflineMessages())) {
                            OfflineMessage[] offlineMessages = loginResult.getOfflineMessages();
                            // Offline messages from the response are handed to a
                            // LoginMessageSyncListener scheduled through createRequest with 10.
                            AppUtils.createRequest(10, new LoginMessageSyncListener(this, offlineMessages));
                        }

                        // A required password reset goes straight to RegisterSuccessActivity
                        // without fetching the profile. Otherwise 3005 requests the profile and
                        // passes the agreement checkbox state, which the 3005 branch reads as
                        // needSave.
                        if (this.isNeedResetPassword) {
                            AppUtils.startActivity(this, RegisterSuccessActivity.class);
                        } else {

                            String sessionKey = session.getSessionKey();
                            super.postForResult(3005, ImageLoader.buildUrl(session.getApiUrls().getMyinfo()), sessionKey, new JSONObject(), this.mchbAgree.isChecked());
                        }

                    }

                    // Set even when parsing gives null, so an unparsable body still counts as
                    // handled and leads to no navigation.
                    isHandled = true;
                }

                break;
            }

            case 3004: {
                if (!super.onCommandCallback2(opcode, result, otherArgs)) {
                    CardListResult cardListResult = JsonUtils.fromJsonObject(result, CardListResult.class);

                    if (ValueUtils.isNotNull(cardListResult)) {

                        // The raw card list JSON is cached under KEY_SAVE_MY_CARD_LIST before the
                        // parsed copy goes into the session.
                        PreferenceStore.getInstance().putString("KEY_SAVE_MY_CARD_LIST", result.toString());
                        AppSession.getInstance().setCardList(cardListResult);

                        Intent intent = new Intent();

                        if (this.isNeedResetPassword) {
                            AppUtils.startActivity(this, RegisterSuccessActivity.class, intent);
                        } else {
                            AppUtils.startActivity(this, MyCardActivity.class, intent);
                        }

                    }

                    isHandled = true;
                }
                break;
            }

            case 3005:
                if (!super.onCommandCallback2(opcode, result, otherArgs)) {
                    // The raw profile JSON is cached before parsing. LoadingActivity reads this
                    // key on the next launch to restore the profile.
                    PreferenceStore.getInstance().putString("KEY_SAVE_MY_INFO", result.toString());

                    MyInfo myInfo = JsonUtils.fromJsonObject(result, MyInfo.class);

                    if (ValueUtils.isNotNull(myInfo)) {
                        AppSession session = AppSession.getInstance();

                        boolean needSave = true;

                        // needSave defaults to true and is replaced by the first extra argument
                        // when one is present.
                        if (ValueUtils.isNotNull(otherArgs) && otherArgs.length > 0) {
                            needSave = (Boolean) otherArgs[0];
                        }

                        //添加个人资料
                        if (ValueUtils.isNotNull(myInfo)) {
                            session.setMyInfo(myInfo, needSave);
                        }

                        String sessionKey = session.getSessionKey();

                        ApiUrls apiUrls = session.getApiUrls();

                        // An empty name opens the basic-info screen, flagged to continue to the
                        // card screen, and skips the card list. Otherwise the card list is
                        // requested with opcode 3004.
                        if (ValueUtils.isEmpty(myInfo.getName())) {
                            session.setNeedBasicInfo(true);

                            Intent intent = new Intent();
                            intent.putExtra("INTENT_KEY_IS_NEED_SWITCHTO_MYCARDACTIVITY", true);
                            AppUtils.startActivity(this, NewBasicMsageActivity.class, intent);
                        } else {
                            super.postForResult(3004, ImageLoader.buildUrl(apiUrls.getMyvcard()), sessionKey, new JSONObject());
                        }

                    }

                    isHandled = true;
                }

                break;

        }

        // Returns false when the opcode is not one of 3002 to 3005, or when the base class already
        // handled the response.
        return isHandled;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initData, because initData writes into the views found by init and
        // may start a login immediately.
        this.init();
        this.initData();
    }

    @Override
    protected void onDestroy() {
        // Only our own listener: a newer login screen may have registered its own meanwhile.
        if (AppSession.getInstance().getWxLoginListener() == this.mWxLoginListener) {
            AppSession.getInstance().setWxLoginListener(null);
        }
        super.onDestroy();
    }
}
