/*
 * Shows the other-settings screen: home page, language and address-book card behaviour choices, a
 * card-info switch, a backup link and an about row. initViews reads each stored index from
 * UserSettings, looks up its label in a string array and displays it. onClick opens a
 * single-choice dialog for each choice row. Each dialog caches itself, captures the current index
 * as oldIndex when it is built, and hands its adapter to listener classes that receive this
 * activity. The field names do not match the rows: thirdIndex is the home page, thirdIndexValue is
 * the language and firstIndex is the address-book behaviour.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.request.UserSettings;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.SlipButton;
import com.zalrinex.android.vcard.widget.ViewActionListener;

import java.util.ArrayList;

/**
 * 设置页面 - 其它设置
 * 
 */
public class SettingOtherActivity extends BaseActivity implements View.OnClickListener {
	
	/** 【数据】 */
	UserSettings prefs = AccountManager.getUserSettings();
	
	private RelativeLayout firstRow;
	
	private RelativeLayout secondRow;
	
	private RelativeLayout thirdRow;
	
	/**
	 * Displays the language label.
	 */
	TextView firstValueView;
	
	/**
	 * Displays the address-book behaviour label.
	 */
	TextView secondValueView;
	
	private TextView backupView;
	
	private TextView aboutView;
	
	private SlipButton slipSwitch;
	
	/**
	 * Stored address-book card behaviour, used as a position in option_function_behaviour.
	 */
	int firstIndex = 0;
	
	/**
	 * Stored language type, used as a position in setting_other_language_values.
	 */
	int thirdIndexValue = 0;
	
	/**
	 * Stored home page, used as a position in option_function_items.
	 */
	int thirdIndex = 0;
	
	/** 选中的文字 */
	String firstValue;
	
	String secondValue;
	
	String thirdValue;
	
	/**
	 * Displays the home page label.
	 */
	TextView thirdValueView;
	
	/** 【对话框】 */
	private ResizableDialog firstDialog = null;
	
	private ResizableDialog secondDialog = null;
	
	private ResizableDialog thirdDialog = null;
	
	/** 【事件】 */
	/** 滑动监听器 */
	private ViewActionListener slipListener = new OtherSwitchListener(this);
	
	private void initViews() {
		
		setContentView(R.layout.setting_other);
		
		super.initTop();
		
		super.setTopTitle(R.string.setting_other_title);
		
		firstValueView = (TextView) findViewById(R.id.option_row1_value22);
		
		secondValueView = (TextView) findViewById(R.id.option_row2_value22);

		backupView = (TextView) findViewById(R.id.option_backup);
		
		aboutView = (TextView) findViewById(R.id.option_about);
		
		firstRow = (RelativeLayout) findViewById(R.id.option_row1);
		
		secondRow = (RelativeLayout) findViewById(R.id.option_row2);

		backupView.setOnClickListener(this);
		
		aboutView.setOnClickListener(this);
		
		firstRow.setOnClickListener(this);
		
		secondRow.setOnClickListener(this);
		
		slipSwitch = (SlipButton) findViewById(R.id.other_slipswitch);
		
		// The switch reports under the home page analytics label, while its checked state comes
		// from isCardInfo2AddressList.
		slipSwitch.setOnChangedListener(getString(R.string.analytics_other_homepage), slipListener);
		
		thirdRow = (RelativeLayout) super.findView(R.id.option_row0);
		
		thirdRow.setOnClickListener(this);
		
		thirdValueView = (TextView) super.findView(R.id.option_row0_value22);
		
		// Each stored value is used directly as a list position, so it must be within its array's
		// length or get throws IndexOutOfBoundsException. For example, home page 1 shows the
		// second option_function_items entry.
		thirdIndex = prefs.getHomePage();
		
		thirdValue = ImageLoader.getStringList(this, R.array.option_function_items).get(thirdIndex);
		
		thirdValueView.setText(thirdValue);
		
		/** 语言选择初始化 */
		thirdIndexValue = prefs.getLanguageType();
		
		firstValue = ImageLoader.getStringList(this, R.array.setting_other_language_values).get(thirdIndexValue);
		
		firstValueView.setText(firstValue);
		
		firstIndex = prefs.getAddressListShowCard();
		
		secondValue = ImageLoader.getStringList(this, R.array.option_function_behaviour).get(firstIndex);
		
		secondValueView.setText(secondValue);
		
		slipSwitch.setChecked(prefs.isCardInfo2AddressList());
	}
	
	private void showFirstDialog() {
		
		// Built on the first tap and reused afterwards. oldIndex is captured only at that point,
		// so a reused dialog's listener keeps the index from the first opening.
		if (ValueUtils.isNull(firstDialog)) {
			
			ListView listView = (ListView) getLayoutInflater().inflate(R.layout.multi_choice_listview, null);
			
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			MultiChoiceAdapter adapter = new MultiChoiceAdapter(this);
			
			listView.setAdapter(adapter);
			
			final int oldIndex = firstIndex;
			
			// Address-book behaviour dialog, which takes its items from option_function_behaviour
			// and highlights firstIndex.
			adapter.setItems(ImageLoader.getStringList(this, R.array.option_function_behaviour));
			
			adapter.setSelectedIndex(firstIndex);
			
			listView.setOnItemClickListener(new OtherModeItemClickListener(this, adapter));
			
			final OtherTimeDialogListener listener = new OtherTimeDialogListener(this, adapter, oldIndex);
			
			CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
			
			builder.setTitleResId(R.string.setting_message_title)
					.setIcon(R.drawable.app_logo)
					.setCustomView(listView)
					.setNegativeButton(R.string.vcard_dialog_cancel, listener)
					.setPositiveButton(R.string.vcard_dialog_confirm, listener);
			
			firstDialog = DialogUtils.showBuiltDialog(builder);
			
		} else {
			
			firstDialog.show();
		}
	}
	
	private void showSecondDialog() {
		
		if (ValueUtils.isNull(secondDialog)) {
			
			ListView listView = (ListView) getLayoutInflater().inflate(R.layout.multi_choice_listview, null);
			
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			MultiChoiceAdapter adapter = new MultiChoiceAdapter(this);
			
			listView.setAdapter(adapter);
			
			// Home page dialog, which takes oldIndex from thirdIndex and its items from
			// option_function_items.
			final int oldIndex = thirdIndex;
			
			adapter.setItems(ImageLoader.getStringList(this, R.array.option_function_items));
			
			adapter.setSelectedIndex(thirdIndex);
			
			listView.setOnItemClickListener(new OtherRangeItemClickListener(this, adapter));
			
			final OtherRangeDialogListener listener = new OtherRangeDialogListener(this, adapter, oldIndex);
			
			CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
			
			builder.setTitleResId(R.string.setting_message_title)
					.setIcon(R.drawable.app_logo)
					.setCustomView(listView)
					.setNegativeButton(R.string.vcard_dialog_cancel, listener)
					.setPositiveButton(R.string.vcard_dialog_confirm, listener);
			
			secondDialog = DialogUtils.showBuiltDialog(builder);
			
		} else {
			secondDialog.show();
		}
	}
	
	private void showThirdDialog() {
		
		if (ValueUtils.isNull(thirdDialog)) {
			
			ListView listView = (ListView) getLayoutInflater().inflate(R.layout.multi_choice_listview, null);
			
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			MultiChoiceAdapter adapter = new MultiChoiceAdapter(this);
			
			// Language positions 2 and 3 are passed to the adapter as disabled before the adapter
			// is attached to the list.
			ArrayList<Integer> options = new ArrayList<Integer>();
			options.add(2);
			options.add(3);
			adapter.setDisabledPositions(options);
			
			listView.setAdapter(adapter);
			
			final int oldIndex = thirdIndexValue;
			
			adapter.setItems(ImageLoader.getStringList(this, R.array.setting_other_language_values));
			
			// Highlights the stored language through the same captured index that the button
			// listener receives.
			adapter.setSelectedIndex(oldIndex);
			
			listView.setOnItemClickListener(new OtherTypeItemClickListener(this, adapter));
			
			final OtherModeDialogListener listener = new OtherModeDialogListener(this, oldIndex, adapter);
			
			CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
			
			builder.setTitleResId(R.string.setting_language_title)
					.setIcon(R.drawable.app_logo)
					.setCustomView(listView)
					.setNegativeButton(R.string.vcard_dialog_cancel, listener)
					.setPositiveButton(R.string.vcard_dialog_confirm, listener);
			
			thirdDialog = DialogUtils.showBuiltDialog(builder);
			
		} else {
			thirdDialog.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	@Override
	public void onClick(View v) {
		
		// option_row1 opens the language dialog, option_row2 the behaviour dialog and option_row0
		// the home page dialog.
		switch (v.getId()) {
		
			case R.id.option_backup:
				
				AnalyticsHelper.logEvent(this, "OtherSettingActivity_BackupSet");
				
				AppUtils.startActivity(this, SettingOtherBackupActivity.class);
				
				break;
			
			case R.id.option_about:

				AnalyticsHelper.logEvent(this, "SwapModeSettingActivity_BackPressed");
				
				// Shows a short toast from the feature_not_implemented string. The empty array
				// supplies no format arguments.
				AppUtils.showShortResToast(R.string.feature_not_implemented, new Object[0]);
				
				break;
			
			case R.id.option_row1:
				
				showThirdDialog();
				break;
			
			case R.id.option_row2:
				
				showFirstDialog();
				break;
			
			case R.id.option_row0:
				
				showSecondDialog();
				break;
		}
	}
}
