/*
 * onCreate builds the views, then loads one page. loadPage turns the INTENT_CODE_NAME extra into a
 * page name and a title. It then joins the session's mobile base service with "/m/" and that name,
 * or builds the URL through ImageLoader when no base is set. Back steps through the web history
 * before it leaves the screen.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.ApiUrls;

/**
 * 通用网页
 *
 * Shows the web page named by INTENT_CODE_NAME from the server's mobile pages (under
 * VCARD_MOBILE_BASE_SERVICE): 107 app page, 2003 add-card tips, 2007 terms, 2008 help, 2009 home
 * page (with the version footer), 2010 function introduction.
 */
public class WebCommonActivity extends BaseActivity {

	private WebView webView;

	private void initViews() {
		setContentView(R.layout.act_web_common);
		initTop();
		webView = (WebView) findViewById(R.id.web_common_view);
		WebSettings settings = webView.getSettings();
		// Pages load with JavaScript off.
		settings.setJavaScriptEnabled(false);
		settings.setSupportZoom(false);
		// Links open in this view.
		webView.setWebViewClient(new WebViewClient());
	}

	private void loadPage() {
		// A missing extra gives 2008, and any code not listed below, including 2008, falls to the
		// help page.
		int codeName = getIntent().getIntExtra("INTENT_CODE_NAME", 2008);
		String page;
		int title;
		switch (codeName) {
			case 107:
				page = "app";
				title = R.string.web_common_title_app;
				break;
			case 2003:
				page = "card_tips";
				title = R.string.web_common_title_card_tips;
				break;
			case 2007:
				page = "terms";
				title = R.string.web_common_title_terms;
				break;
			case 2009:
				page = "home";
				title = R.string.title_about;
				break;
			case 2010:
				page = "function";
				title = R.string.web_common_title_function;
				break;
			default:
				page = "help";
				title = R.string.menu_help;
				break;
		}
		setTopTitle(title);

		View footer = findViewById(R.id.web_common_footer);
		// The footer is hidden for every other code, so only the home page shows the version.
		if (codeName == 2009) {
			TextView versionText = (TextView) findViewById(R.id.web_common_version);
			versionText.setText(getString(R.string.web_common_version, AppUtils.getVersionName()));
			footer.setVisibility(View.VISIBLE);
		} else {
			footer.setVisibility(View.GONE);
		}

		String path = "/m/" + page;
		ApiUrls urls = AppSession.getInstance().getApiUrls();
		String url;
		// For example, code 2007 with base service B loads B + "/m/terms".
		if (ValueUtils.isNotNull(urls) && ValueUtils.isNotEmpty(urls.getMobileBaseService())) {
			url = urls.getMobileBaseService() + path;
		} else {
			// Used when the session has no ApiUrls or its base service is empty.
			url = ImageLoader.buildUrl(path);
		}
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run first, because loadPage uses webView and the footer views from the
		// layout.
		initViews();
		loadPage();
	}
}
