/*
 * Builds the main settings menu and sends every menu row, the account row and the logout label to
 * one SettingClickListener. The back button is hidden unless the caller passes false for the
 * mycard extra. The account row label switches between account management and a login prompt,
 * depending on the session state. onStart refreshes the new-notice red dot, and onPause saves the
 * user settings.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.account.AppSession;

/**
 * 设置主页
 * 
 */
public class SettingActivity extends BaseActivity {

	private TextView menuTitleView;

	private TextView menuAccountView;

	private TextView menuMessageView;

	private TextView menuOtherView;

	private TextView menuAboutView;

	private TextView menuHelpView;

	private TextView menuFeedbackView;
	
	private TextView accountLabelView;

	private TextView logoutView;

	private View.OnClickListener rowClickListener = new SettingClickListener(this);

	private ImageView redDotView;

	/**** 帐号管理内部布局 ****/
	RelativeLayout accountRow;

	private void initViews() {

		setContentView(R.layout.setting_main);

		super.initTop();

		super.setTopTitle(R.string.setting_tab_title);

		// Defaults to true, so launching without this extra also hides the back button.
		boolean isFromCurrent = getIntent().getBooleanExtra("INTENT_KEY_IS_FROM_MYCARD_ACTIVITY", true);

        if (isFromCurrent) {
			super.setTopBackButtonVisibility(View.GONE);
		} else {
			super.setTopBackButtonVisibility(View.VISIBLE);
		}

		logoutView = (TextView) findViewById(R.id.logout);

		redDotView = (ImageView) findViewById(R.id.setting_red_dot);

		menuTitleView = (TextView) findViewById(R.id.setting_menu_mycard);

		menuAccountView = (TextView) findViewById(R.id.setting_menu_account);

		menuOtherView = (TextView) findViewById(R.id.setting_menu_other);

		menuAboutView = (TextView) findViewById(R.id.setting_menu_about);

		menuMessageView = (TextView) findViewById(R.id.setting_menu_message);

		menuHelpView = (TextView) findViewById(R.id.setting_menu_help);

		menuFeedbackView = (TextView) findViewById(R.id.setting_menu_feedback);

		accountLabelView = (TextView) findViewById(R.id.setting_menu_manager);

		accountRow = (RelativeLayout) findViewById(R.id.setting_menu_row_manager);
		
		// Login state is read once here. Both branches set the same background and icon, and only
		// the label text differs.
		if(AppSession.getInstance().isLogin()){
		  accountRow.setBackgroundResource(R.drawable.login_input_bg);
          accountLabelView.setText(R.string.setting_menu_manager);
          accountLabelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.menu_account, 0, 0, 0);
		}else{
		  accountRow.setBackgroundResource(R.drawable.login_input_bg);
		  accountLabelView.setText(R.string.setting_login_exception_title);
		  accountLabelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.menu_account, 0, 0, 0);
		}

		menuTitleView.setOnClickListener(rowClickListener);

		menuAccountView.setOnClickListener(rowClickListener);

		menuMessageView.setOnClickListener(rowClickListener);

		menuOtherView.setOnClickListener(rowClickListener);

		menuFeedbackView.setOnClickListener(rowClickListener);

		menuAboutView.setOnClickListener(rowClickListener);

		menuHelpView.setOnClickListener(rowClickListener);

		accountRow.setOnClickListener(rowClickListener);

		logoutView.setOnClickListener(rowClickListener);
	}

	private void refreshRedDot() {
		if (AppSession.getInstance().hasNewNotice()) {
			redDotView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the dot's space in the layout, so the row does not
			// shift.
			redDotView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the settings held by AccountManager each time this screen pauses, which includes
        // when a settings sub-screen opens over it.
        AccountManager.saveUserSettings();
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the dot reflects notices that arrived while another screen was
		// in front.
		refreshRedDot();
	}
}
