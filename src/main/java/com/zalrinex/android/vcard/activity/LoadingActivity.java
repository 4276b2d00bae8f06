/*
 * Splash screen that starts the app. In onCreate it goes fullscreen, reads Umeng online parameters
 * into ShareUrls and preferences, restores the session, the saved profile and the cards,
 * initializes and starts AppInitializer, and launches a LoadingPreloadTask. The forced-update
 * state read from those parameters is used by checkForceUpdate. That method either shows a
 * blocking update dialog or calls navigateNext, which picks the next screen from the saved version
 * code and the session's login flags. While a forced update is pending, back finishes the
 * activity. Otherwise back does nothing here.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.account.SyncManager;
import com.zalrinex.android.vcard.constant.ShareUrls;
import com.zalrinex.android.vcard.helper.AppInitializer;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.response.MyInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {

    //是否强制更新
    private boolean isForceUpdate = false;

    /**
     * Minimum version code required by a forced update. It stays 0 when FORCE_UPDATE_VERSION is
     * absent, and 0 disables the check in checkForceUpdate and onBackPressed.
     */
    private int forceUpdateVersion = 0;

    /**
     * Installed version code, read once when the activity is constructed. It is compared with the
     * forced-update minimum and with the version code saved under KEY_SAVE_OLD_VERSION.
     */
    private int currentVersionCode = AppUtils.getVersionCode();

    private void initActivity() {
        // requestWindowFeature has to be called before setContentView, or Android throws, so the
        // window setup comes before the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);

        AppUtils.createRequest(5000, new LoadingSyncListener(this));

        // 初始化友盟
        initUmeng();
        // 初始化会话
        initSession();
        // 恢复用户信息
        restoreUserInfo();
        // Runs after initSession and restoreUserInfo, so the session and cached profile are
        // already in place when cards are loaded.
        CardManager.getInstance().loadCards();

        //初始化应用
        AppInitializer.init(getApplicationContext());

        // init receives the application context before start is called. The preload task is
        // launched last, after all setup above.
        AppInitializer.start();
        new LoadingPreloadTask(this).execute();
    }

    /**
     * 初始化友盟
     */
    private void initUmeng() {
        // Umeng's normal update check. The forced-update flow with its own listeners is configured
        // separately in initUmengUpdate.
        UmengUpdateAgent.update(getApplicationContext());

        loadRemoteConfig();
    }

    /**
     * 初始化会话
     */
    private void initSession() {
        if (AppSession.getInstance().isLogin()) {
            // When logged in, the stored vcard number is passed back into its own setter.
            AppSession.getInstance().setVcardNumber(AppSession.getInstance().getVcardNumber());
        } else {
            if (!AppSession.getInstance().hasLoggedIn()) {
                // Only when the user is neither logged in nor has ever logged in is the current
                // account restored through SyncManager.
                SyncManager.getInstance().restore(AppSession.getCurrentAccount());
            }
        }
    }

    /**
     * 恢复用户信息
     */
    private void restoreUserInfo() {
        //恢复用户信息
        if (AppSession.getInstance().isLogin()) {
            // Profile JSON that LoginActivity caches under this key after a successful profile
            // request. It is null when nothing was saved.
            String savedMyInfo = PreferenceStore.getInstance().getString("KEY_SAVE_MY_INFO", null);

            if (ValueUtils.isNotNull(savedMyInfo)) {
                MyInfo myInfo = JsonUtils.fromJson2(savedMyInfo, MyInfo.class);

                // The cached profile is applied with the save flag set to true.
                AppSession.getInstance().setMyInfo(myInfo, true);
            }
        }
    }

    /**
     * 从友盟读取配置
     */
    private void loadRemoteConfig() {
        MobclickAgent.updateOnlineConfig(this.getApplication());

        // Each parameter below is applied only when non-empty, so a missing or blank value leaves
        // the current ShareUrls field or activity field unchanged.
        String configValue = MobclickAgent.getConfigParams(this, "KEY_UMENG_URL_SHARE_MY_CARD_WEIXIN");

        if (ValueUtils.isNotEmpty(configValue)) {
            // Used for this run and also persisted under the same key as the parameter.
            ShareUrls.shareFriendUrl = configValue;

            PreferenceStore.getInstance().putString("KEY_UMENG_URL_SHARE_MY_CARD_WEIXIN", configValue);
        }

        configValue = MobclickAgent.getConfigParams(this, "KEY_UMENG_URL_SHARE_TO_FRIEND_WEIXIN");

        if (ValueUtils.isNotEmpty(configValue)) {
            ShareUrls.downloadUrl = configValue;

            PreferenceStore.getInstance().putString("KEY_UMENG_URL_SHARE_TO_FRIEND_WEIXIN", configValue);
        }

        configValue = MobclickAgent.getConfigParams(this, "URL_SHARE_MY_CARD");

        if (ValueUtils.isNotEmpty(configValue)) {
            ShareUrls.mobileUrl = configValue;

            PreferenceStore.getInstance().putString("URL_SHARE_MY_CARD", configValue);
        }

        configValue = MobclickAgent.getConfigParams(this, "URL_SHARE_TO_FRIEND");

        if (ValueUtils.isNotEmpty(configValue)) {
            ShareUrls.mobileShareUrl = configValue;

            PreferenceStore.getInstance().putString("URL_SHARE_TO_FRIEND", configValue);
        }

        configValue = MobclickAgent.getConfigParams(this, "CURRENT_VERSION_CODE");

        if (ValueUtils.isNotEmpty(configValue)) {
            // The CURRENT_VERSION_CODE parameter goes into ShareUrls.extraText. It is not compared
            // with currentVersionCode.
            ShareUrls.extraText = configValue;

            PreferenceStore.getInstance().putString("CURRENT_VERSION_CODE", configValue);
        }

        configValue = MobclickAgent.getConfigParams(this, "FORCE_UPDATE");

        if (ValueUtils.isNotEmpty(configValue)) {
            // parseBoolean gives true only for "true" in any letter case, so any other text turns
            // forced update off.
            this.isForceUpdate = Boolean.parseBoolean(configValue);
        }

        configValue = MobclickAgent.getConfigParams(this, "FORCE_UPDATE_VERSION");

        if (ValueUtils.isNotEmpty(configValue)) {
            // Non-numeric text makes parseInt throw NumberFormatException, which propagates out of
            // onCreate.
            this.forceUpdateVersion = Integer.parseInt(configValue);
        }

        //是否开启么卡模版
        configValue = MobclickAgent.getConfigParams(this, "IS_OPEN_CARD_TEMPLATE");

        if (ValueUtils.isNotEmpty(configValue)) {
            // This value and the service address below are set only on ShareUrls and are not
            // persisted.
            ShareUrls.enabledFlag = Boolean.parseBoolean(configValue);
        }

        //服务地址
        configValue = MobclickAgent.getConfigParams(this, "URL_CURRENT_SERVICE");

        if (ValueUtils.isNotEmpty(configValue)) {
            ShareUrls.cachedUrl = configValue;
        }
    }

    /**
     * 检查是否强制升级
     */
    final void checkForceUpdate() {
        // All three conditions must hold. For example, with FORCE_UPDATE true,
        // FORCE_UPDATE_VERSION 15 and installed version 12, the dialog is shown. With version 15
        // installed, navigateNext runs instead.
        if (this.isForceUpdate && this.forceUpdateVersion != 0
                && this.currentVersionCode < this.forceUpdateVersion) {
            LoadingDialogListener dialogListener = new LoadingDialogListener(this);
            LoadingKeyListener keyListener = new LoadingKeyListener(this);

            // The dialog replaces navigation on this path. Its buttons are handled by
            // LoadingDialogListener and key presses by LoadingKeyListener.
            DialogUtils.showTitledDialog(this, getString(R.string.update_alert), getString(R.string.update_version_info),
                    R.string.update_inquire_yes, R.string.update_inquire_no, dialogListener, false, keyListener);
        } else {
            navigateNext();
        }
    }

    /**
     * 初始化友盟
     */
    final void initUmengUpdate() {
        // Allows checks on any network, shows Umeng's dialog automatically, sends results and
        // dialog actions to the two listeners, and then forces an immediate check.
        UmengUpdateAgent.setUpdateOnlyWifi(false);

        UmengUpdateAgent.setUpdateAutoPopup(true);

        UmengUpdateAgent.setUpdateListener(new LoadingUpdateResultListener(this));

        UmengUpdateAgent.setDialogListener(new LoadingUpdateErrorListener(this));

        UmengUpdateAgent.forceUpdate(this);
    }

    /**
     * 页面跳转
     */
    private void navigateNext() {
        Intent intent = new Intent();
        if (AppSession.getInstance().isLogin()) {
            // Clears the register-success flag for a logged-in user before the destination is
            // chosen.
            AppSession.getInstance().setRegisterSuccess(false);
        }

        int savedOldVersionCode = PreferenceStore.getInstance().getInt("KEY_SAVE_OLD_VERSION", 0);
        
        // Known users are routed only when the saved version equals the installed one. A saved
        // value of 0 (never saved) or a different code, such as saved 11 with 12 installed, goes
        // to the welcome screen.
        if((savedOldVersionCode != 0) && (this.currentVersionCode == savedOldVersionCode)) {
        	if (AppSession.getInstance().isLogin()) {
        		
        		if(AppSession.getInstance().isRegisterSuccess()){
            		//区分是否注册成功进入注册成功页面
            		AppUtils.startActivity(this, RegisterSuccessActivity.class, intent, true);

            	} else if(AppSession.getInstance().isNeedBasicInfo()) {
            		// LoginActivity sets the same extra when a fetched profile has no name.
            		intent.putExtra("INTENT_KEY_IS_NEED_SWITCHTO_MYCARDACTIVITY", true);
            		AppUtils.startActivity(this, NewBasicMsageActivity.class, intent);
            		
            	} else {
            		// A refresh code of 0 opens MyCardActivity. Any other value opens
            		// FunctionTabActivity.
            		int refreshCode = AccountManager.getInstance().getRefreshCode();

                    if (refreshCode == 0) {
    	        		AppUtils.startActivity(this, MyCardActivity.class, intent, true);
    	
    	        	} else {
    	        		AppUtils.startActivity(this, FunctionTabActivity.class, true);
    	        	}	
            	}
        		
            } else {
            	// Tells LoginActivity to hide its back button and to report itself as the main
            	// activity.
            	intent.putExtra("INTENT_KEY_IS_FROM_LOADING_ACTIVITY", true);

                // Users who have logged in before, or who have a saved account, get the login
                // screen. Everyone else goes to AddVCardActivity.
                if (AppSession.getInstance().hasLoggedIn() || ImageLoader.isAccountSaved()) {
                    AppUtils.startActivity(this, LoginActivity.class, intent, true);
                } else {
                    AppUtils.startActivity(this, AddVCardActivity.class, intent, true);
                }
            }
        } else {
            AppUtils.startActivity(this, WelcomeActivity.class, true);

            //把所有界面的登录次数都清空为0
            PreferenceStore.getInstance().putInt("KEY_LOGIN_COUNT_MYCARD", 0);
            PreferenceStore.getInstance().putInt("KEY_LOGIN_COUNT_MYINFO", 0);
            PreferenceStore.getInstance().putInt("KEY_LOGIN_COUNT_CARDCASE", 0);
            PreferenceStore.getInstance().putInt("KEY_LOGIN_COUNT_CARD_DETAILS", 0);
            PreferenceStore.getInstance().putInt("KEY_LOGIN_COUNT_SESSION", 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity only while a forced update is pending. super is never called,
        // so in every other case back is ignored.
        if (this.isForceUpdate && this.forceUpdateVersion != 0
                && this.currentVersionCode < this.forceUpdateVersion) {
            this.finish();
        }
    }

    @Override
    public boolean onCommandCallback(int command, JSONObject result, Object... args) {
        // Opcode 3001 and all other opcodes are passed to the base class unchanged.
        switch (command) {
            case 3001: {
                return super.onCommandCallback(command, result, args);
            }
        }

        return super.onCommandCallback(command, result, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initActivity();
    }

    @Override
    protected void onResponseFailAndGetMsgInfo(int opcode, int statusCode, String errorMessage) {
        // A -11 failure only marks the session as logged out. The base class's default failure
        // handling is skipped for this opcode.
        if (opcode == -11) {
            AppSession.getInstance().setLogin(false);
        } else {
            super.onResponseFailAndGetMsgInfo(opcode, statusCode, errorMessage);
        }
    }

    @Override
    protected void onResume() {
        // KEY_IS_FORCE_FINISH is reset to false on every resume, before super.onResume.
        PreferenceStore.getInstance().putBoolean("KEY_IS_FORCE_FINISH", false);
        super.onResume();
        // On each resume, auto popup is turned off and LoadingUpdateListener replaces any update
        // listener registered earlier.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new LoadingUpdateListener(this));
    }
}
