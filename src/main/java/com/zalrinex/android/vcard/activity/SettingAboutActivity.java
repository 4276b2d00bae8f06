/*
 * Settings screen for help and about. It shows the app version and routes five items to one shared
 * click listener. A badge marks a newer version when the shared session reports one. checkUpdate
 * sets up the update agent to check on any network without its own popup. It registers listeners
 * that receive this activity and then forces a check using the stored context.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.umeng.update.UmengUpdateAgent;

public class SettingAboutActivity extends BaseActivity {

	/** About item */
	private TextView aboutItem;

	/** check for update */
	private TextView checkForUpdate;

	/** feedback item */
	private TextView feedbackItem;

	/** share item */
	private TextView shareItem;

	/** Rate item */
	private TextView rateItem;

	/** show update status badge */
	private ImageView updateBadge;
	
	/**
	 * Set to this activity in initViews. checkUpdate passes it to the update agent, so initViews
	 * must run before any update check.
	 */
	Context context;
	
	private View.OnClickListener clickListener = new SettingAboutClickListener(this);

	private void initViews() {
		setContentView(R.layout.activity_about);

		super.initTop();

		super.setTopTitle(R.string.title_setting_help_and_about);
		
		context = this;

		aboutItem = (TextView) findViewById(R.id.about_item);
		checkForUpdate = (TextView) findViewById(R.id.about_check_new_version_item);
		feedbackItem = (TextView) findViewById(R.id.about_feedback_item);
		shareItem = (TextView) findViewById(R.id.about_share_item);
		rateItem = (TextView) findViewById(R.id.about_rate_item);

		updateBadge = (ImageView) findViewById(R.id.updateBadge);

		TextView versionName = (TextView) findViewById(R.id.app_version_name);
		versionName.setText(getString(R.string.app_version_info, AppUtils.getVersionName()));

		aboutItem.setOnClickListener(clickListener);
		checkForUpdate.setOnClickListener(clickListener);
		feedbackItem.setOnClickListener(clickListener);
		shareItem.setOnClickListener(clickListener);
		rateItem.setOnClickListener(clickListener);

		refreshUpdateBadge();
	}

	/**
	 * Reads the new-version flag from the shared session on each call. INVISIBLE hides the badge
	 * but keeps its space in the layout.
	 */
	final void refreshUpdateBadge() {
		if (AppSession.getInstance().hasNewVersion()) {
			updateBadge.setVisibility(View.VISIBLE);
		} else {
			updateBadge.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Passing false allows checks over mobile data as well as Wi-Fi. Passing false for auto popup
	 * leaves the result to the registered listeners. forceUpdate starts a check right away.
	 */
	final void checkUpdate() {
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
		UmengUpdateAgent.setDialogListener(new UpdateCheckListener(this));
		UmengUpdateAgent.forceUpdate(context);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

}
