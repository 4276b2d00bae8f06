/*
 * Shows a cloud registration web page for the phone number passed in the intent, then registers
 * and signs in that number through a chain of server requests. onCreate builds the views, reads
 * the number and loads the page with a Terminal-Agent header derived from it. Confirming calls
 * validateCloudCode, whose 3011 reply triggers registerAccount. The 3002 login reply fills the
 * shared AppSession and requests the profile (3005), after which RegisterSuccessActivity opens.
 * phoneNumber is shared by the page load and both requests, so it must be read before loadPage
 * runs.
 */
package com.zalrinex.android.vcard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.request.AuthRequest;
import com.zalrinex.android.vcard.model.request.LoginRequest;
import com.zalrinex.android.vcard.model.response.MyInfo;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.LoginResult;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterCloudValidateActivity extends BaseActivity {
	private WebView webView;

	private Button validateButton;

	private TextView urlText;

	private String phoneNumber;

	/**
	 * Created while the instance is constructed, before onCreate, so it already exists when
	 * initViews attaches it to the confirm button.
	 */
	private View.OnClickListener clickListener = new CloudValidateClickListener(this);

	private void initViews() {
		setContentView(R.layout.activity_cloud_validate);

		validateButton = (Button) findViewById(R.id.cloud_validate_confirm);
		validateButton.setOnClickListener(clickListener);
		
		urlText = (TextView) findViewById(R.id.cloud_url_txt);

		webView = (WebView) findViewById(R.id.cloud_webView);

		setupWebView(webView);
	}

	/**
	 * Does nothing for a null view. Caching is turned off so the page is fetched from the server
	 * on every load, and JavaScript is enabled so the page can call the bridge object added last.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView(final WebView webView) {
		if (ValueUtils.isNotNull(webView)) {
			webView.requestFocus();
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(createWebViewClient());
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			// Scripts in the loaded page reach RegisterCloudValidateJS under the global name
			// "register".
			webView.addJavascriptInterface(new RegisterCloudValidateJS(this), "register");
		}
	}

	private void readPhoneNumber() {
		phoneNumber = getIntent().getStringExtra("INTENT_KEY_PHONE_NUMBER");
	}

	/**
	 * Chooses the URL from the session's server configuration, or uses the fallback path when none
	 * is loaded. Base and path are joined as is with no separator added, so a base ending "/api"
	 * and a path "/reg" give "/api/reg". The chosen URL is also shown in urlText.
	 */
	private void loadPage(final WebView webview) {
		if (ValueUtils.isNotNull(webview)) {
			String url = null;
			
			ApiUrls urls = AppSession.getInstance().getApiUrls();
			if (ValueUtils.isNull(urls)) {
				// Fallback register page on the configured server when no server configuration is loaded
				url = ImageLoader.buildUrl("/app_web/m/register");
			} else {
				url = urls.getMobileBaseService() + urls.getMobileCloudRegister();
			}
			
			HashMap<String, String> headers = new HashMap<String, String>();
			CardManager cardManager = CardManager.getInstance();
			// The number is stored on the shared terminal info before the agent string is
			// requested, so that call sees the current number rather than an earlier one.
			cardManager.getTerminalInfo().setMobile(phoneNumber);
			String token = cardManager.getTerminalAgent(true);
			headers.put("Terminal-Agent", token);
			
			webview.loadUrl(url, headers);
			
			urlText.setText(url);
		}
	}
	
	private WebViewClient createWebViewClient() {
		return new CloudValidateWebViewClient(this);
	}

	/**
	 * Opens the progress dialog that case 3005 later dismisses. When no server configuration is
	 * loaded, no request is sent and this method leaves the dialog open.
	 */
	final void validateCloudCode() {
		AppUtils.showDialog(this, R.string.msg_in_login);
		ApiUrls urls = AppSession.getInstance().getApiUrls();
		if (ValueUtils.isNotNull(urls)) {
			AuthRequest authRequest = new AuthRequest(phoneNumber, "123456", 3, "");
			String actionUrl = urls.getRegister();
			String json = JsonUtils.toJsonType(authRequest, AuthRequest.class);
			// Request code 3011 routes the reply to onCommandCallback2, which continues the chain
			// with registerAccount.
			postForResult(3011, ImageLoader.getFullUrl(actionUrl), null, json);
		}
	}

	/**
	 * Signs in with the phone number and the session's client id. The reply arrives under code
	 * 3002, and nothing is sent when the server configuration is missing.
	 */
	private void registerAccount() {
		LoginRequest loginRequest = new LoginRequest(phoneNumber, "123456", "", AppSession.getInstance().getClientId());
		ApiUrls urls = AppSession.getInstance().getApiUrls();
		if (ValueUtils.isNotNull(urls)) {
			String actionUrl = urls.getLoginNormal();
			String json = JsonUtils.toJsonType(loginRequest, LoginRequest.class);
			postForResult(3002, ImageLoader.getFullUrl(actionUrl), null, json);
		}
	}



	/**
	 * The base class sees every reply first. When it reports the reply as handled, the switch is
	 * skipped and false is returned. The codes handled here return true, and all other codes
	 * return false.
	 */
	@Override
	protected boolean onCommandCallback2(int requestCode, JSONObject object, Object... args) {
		if (!super.onCommandCallback2(requestCode, object, args)) {
			switch (requestCode) {
			case 3002: {
				LoginResult loginResult = JsonUtils.fromJsonObject(object, LoginResult.class);
				// When the reply cannot be parsed into a LoginResult, no session state is changed
				// and no profile request follows, but the reply still counts as handled.
				if (ValueUtils.isNotNull(loginResult)) {
					AppSession appSession = AppSession.getInstance();

					// 设置
					appSession.setAutoLogin(true);
					appSession.setToken(loginResult.getAccessToken());
					appSession.setLoggedIn(true);
					appSession.setVisitorMode(false);
					appSession.setAccountName(phoneNumber);
					appSession.setUserId(loginResult.getUserId());
					appSession.setFirstLogin(true);
					// As after a login, my info (3005) follows, so the session holds the profile.
					postForResult(3005, ImageLoader.getFullUrl(appSession.getApiUrls().getMyinfo()), appSession.getSessionKey(), new JSONObject());
				}
				return true;
			}
			case 3005: {
				// Ends the chain: it stores the profile, opens the success screen and closes the
				// dialog opened in validateCloudCode.
				AppSession.getInstance().setMyInfo(JsonUtils.fromJsonObject(object, MyInfo.class), true);
				AppUtils.startActivity(this, RegisterSuccessActivity.class);
				AppUtils.dismissProgress();
				return true;
			}
			case 3011: {
				registerAccount();
				return true;
			}
			default:
				break;
			}
		}
		return false;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must come first because loadPage writes to urlText. readPhoneNumber must come
		// before loadPage because the page header is built from the number.
		super.onCreate(savedInstanceState);
		initViews();
		readPhoneNumber();
		loadPage(webView);
	}
	
}
