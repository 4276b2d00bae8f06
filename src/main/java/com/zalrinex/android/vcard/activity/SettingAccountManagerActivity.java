/*
 * Lists the saved login accounts and lets the user switch to an account, remove one or add a new
 * one. initViews creates an AccountListAdapter for the list and attaches add, item-click and
 * long-click listeners, each given this activity. loadAccounts then fills the adapter from
 * AppSession. Both dialog methods store the chosen account in selectedAccount before showing a
 * confirmation whose listener also receives this activity. startLogin passes the account and
 * password to LoginActivity and closes this screen.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.adapter.AccountListAdapter;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.model.LoginUser;
import com.zalrinex.android.vcard.widget.ResizableDialog;

import java.util.ArrayList;

/**
 * 账号管理列表
 */

public class SettingAccountManagerActivity extends BaseActivity {

	/**
	 * 【数据层】
	 */
	/** 帐号列表 */
	AccountListAdapter accountAdapter;

	/** 当前选中帐号 */
	LoginUser selectedAccount;

	/** 是否切换当前帐号 */
	boolean isCurrentAccount = false;

	/**
	 * 【控制层】
	 */
	private ListView accountList;

	private RelativeLayout addAccountRow;

	/** 切换帐号提示对话框 */
	private ResizableDialog logoutDialog;

	/** 删除帐号对话框 */
	private ResizableDialog removeDialog;

	private void initViews() {

		setContentView(R.layout.setting_account_manager);

		super.initTop();

		super.setTopTitle(R.string.setting_account_manager_title);

		accountList = (ListView) findViewById(R.id.account_list);

		addAccountRow = (RelativeLayout) findViewById(R.id.account_setting_row_add);

		accountAdapter = new AccountListAdapter(this);

		accountList.setAdapter(accountAdapter);

		accountList.setLongClickable(true);

		/** 添加新帐号 */
		addAccountRow.setOnClickListener(new AccountManagerAddClickListener(
				this));

		/** 切换帐号 */
		accountList.setOnItemClickListener(new AccountManagerItemClickListener(
				this));

		/** 删除帐号 */
		accountList
				.setOnItemLongClickListener(new AccountManagerItemLongClickListener(
						this));
	}

	/**
	 * Static forwarder that calls showRemoveDialog on the given activity with the same account and
	 * message.
	 */
	static void access$3200(SettingAccountManagerActivity activity, LoginUser account, String message) {
		activity.showRemoveDialog(account, message);
	}

	/**
	 * Static forwarder that calls startLogin on the given activity.
	 */
	static void access$3300(SettingAccountManagerActivity activity, String account, String password) {
		activity.startLogin(account, password);
	}

	/**
	 * 显示切换帐号对话框
	 */
	final void showLogoutDialog(LoginUser account) {

		// Overwritten on every call, so it always holds the account tapped most recently.
		selectedAccount = account;

		String message = getString(R.string.setting_login_message_logout,
				account.getFullName());

		// Compares the tapped account with the session's current vCard number, so an account whose
		// vCard number is null throws here. A match appends the relogin line and sets
		// isCurrentAccount to true. Any other account resets it to false.
		if (account.getVcardNo().equals(AppSession.getInstance().getCurrentVcardNo())) {
			message = message + "\n"
					+ getString(R.string.setting_account_message_relogin);
			isCurrentAccount = true;
		} else {
			isCurrentAccount = false;
		}

		// The dialog is built once. Later calls only replace its message and show it again.
		if (ValueUtils.isNull(logoutDialog)) {
			logoutDialog = DialogUtils.showMessageDialog(this,
					R.string.setting_message_title_login,
					message,
					R.string.vcard_dialog_confirm,
					R.string.vcard_dialog_cancel,
					new AccountManagerSwitchDialogListener(this));
		} else {
			logoutDialog.setMessage(message);
			logoutDialog.show();
		}
	}

	/**
	 * 显示删除帐号对话框
	 * 
	 * @param account
	 */
	void showRemoveDialog(LoginUser account, String messageOrg) {

		// Set before the dialog appears, so it holds the account to delete while the dialog is
		// open.
		selectedAccount = account;

		if (ValueUtils.isNull(removeDialog)) {
			removeDialog = DialogUtils.showMessageDialog(
					this,
					R.string.setting_account_remove_title,
					messageOrg,
					R.string.vcard_dialog_confirm,
					R.string.vcard_dialog_cancel,
					new AccountManagerDeleteDialogListener(this));

		} else {

			removeDialog.setMessage(messageOrg);
			removeDialog.show();
		}

	}

	/**
	 * 跳转到登录界面
	 */
	void startLogin(String account, String password) {

		Intent intent = new Intent();
		// The loading-activity flag is always set. Empty account or password strings are left out
		// of the intent entirely.
		intent.putExtra("INTENT_KEY_IS_FROM_LOADING_ACTIVITY", true);
		if (ValueUtils.isNotEmpty(account)) {
			intent.putExtra("INTENT_KEY_USER_VCARD_NUMBER", account);
		}
		if (ValueUtils.isNotEmpty(password)) {
			// The stored password is a hex string. It is converted to bytes and decrypted by
			// ValueUtils with a fixed key string before being put in the intent.
			intent.putExtra(
					"INTENT_KEY_USER_PASSWORD",
					ValueUtils.decryptToString(ValueUtils.hexToBytes(password),
							"PLACEHOLDER_KEY_"));
		}
		AppUtils.startActivity(this, LoginActivity.class, intent);
		// Finishing removes this list from the back stack, so it is not left under the login
		// screen.
		finish();
	}

	/** 帐号列表 */
	ArrayList<LoginUser> accounts = null;

	/**
	 * 载入帐号列表
	 */
	private void loadAccounts() {
		accounts = AppSession.getInstance().getLoginUsers();
		// A null list from the session leaves the adapter holding whatever it already had.
		if (ValueUtils.isNotNull(accounts)) {
			accountAdapter.replaceItems(accounts);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Needs the adapter created in initViews, so it must follow it.
		loadAccounts();
	}

}
