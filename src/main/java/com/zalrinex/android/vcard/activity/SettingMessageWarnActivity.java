/*
 * Lets the user configure message alerts. The screen has two switches, a ringtone choice, a
 * change-card sound choice, a shake sensitivity percentage and an action that clears all messages.
 * initViews reads the current values from UserSettings, builds the ringtone option list through
 * loadSoundOptions and shows the chosen texts. onClick routes row taps to dialog methods. Each
 * dialog is built on first use and cached in a field, and its adapter or seek bar is handed to
 * listener classes that also receive this activity. soundIndex, labelOptionIndex and sensitivity
 * seed those dialogs, so initViews must set them before any dialog opens.
 */
package com.zalrinex.android.vcard.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import java.util.HashMap;

public class SettingMessageWarnActivity extends BaseActivity implements View.OnClickListener {
	
	/** 【数据】 */
	UserSettings prefs = AccountManager.getUserSettings();
	
	/** 托声音索引 */
	int soundIndex = 0;
	
	/** 摇一摇设置 */
	int sensitivity;
	
	/** 提示音效UI显示文字 */
	String soundName;
	
	int labelIndex;
	
	/** 托声音效选项 */
	ArrayList<String> soundOptions = null;
	
	/** 托声音效URI选项 */
	HashMap<String, Uri> soundMap;
	
	
	
	/** 换卡音效选项索引 */
	int labelOptionIndex = 0;
	
	/**
	 * Text of the change-card option currently chosen, displayed in sensitivityView.
	 */
	String labelText;
	
	/** 【UI】 */
	private RelativeLayout soundRow;
	
	private RelativeLayout sensitivityRow;
	
	private RelativeLayout labelRow;
	
	private RelativeLayout clearRow;
	
	private SlipButton soundSwitch;
	
	private SlipButton shakeSwitch;
	
	private TextView clearAllView;
	
	/**
	 * Displays the ringtone name held in soundName.
	 */
	TextView soundLabelView;
	
	/**
	 * Displays labelText, the change-card sound label, rather than a sensitivity value.
	 */
	TextView sensitivityView;
	
	/**
	 * Displays the shake sensitivity followed by a percent sign.
	 */
	TextView sensitivityValueView;
	
	/** 【对话框】 */
	/** 换卡音效对话框 */
	private ResizableDialog soundDialog = null;
	
	/** 摇一摇对话框 */
	private ResizableDialog sensitivityDialog = null;
	
	/** 清除消息对话框 */
	private ResizableDialog clearDialog = null;
	
	/** 提示音对话框 */
	private ResizableDialog labelDialog = null;
	
	/** 【事件】 */
	/** 开关事件监听 */
	private ViewActionListener switchListener = new MessageWarnSwitchListener(this);
	
	/** 换卡音效文字显示 */
	final CharSequence labelForOption(int value) {
		
		// Maps a stored change-card value to a position in option_change_card: 0 becomes 2, 1
		// becomes 0 and 2 becomes 1. The result is kept in labelOptionIndex for the sound dialog.
		// Any other value leaves labelOptionIndex unchanged, which is 0 at first. For example, 5
		// on first use yields the first entry.
		switch (value) {
		
			case 0:
				labelOptionIndex = 2;
				break;
			
			case 1:
				labelOptionIndex = 0;
				break;
			
			case 2:
				labelOptionIndex = 1;
				break;
		}
		return (CharSequence) ImageLoader.getStringList(this, R.array.option_change_card).get(labelOptionIndex);
	}
	
	private void initViews() {
		
		setContentView(R.layout.setting_message_warn);
		
		super.initTop();
		
		super.setTopTitle(R.string.setting_message_warn_title);
		
		/** UI */
		soundLabelView = (TextView) findViewById(R.id.sound_value);
		
		soundRow = (RelativeLayout) findViewById(R.id.row_sound);
		
		sensitivityRow = (RelativeLayout) findViewById(R.id.row_voice);
		
		labelRow = (RelativeLayout) findViewById(R.id.row_swop_card);
		
		soundSwitch = (SlipButton) findViewById(R.id.sound_switch);
		
		/** 添加监听 */
		soundSwitch.setOnChangedListener(getString(R.string.analytics_setting_msg_alert), switchListener);
		
		shakeSwitch = (SlipButton) findViewById(R.id.voice_switch);
		
		/** 添加监听 */
		shakeSwitch.setOnChangedListener(getString(R.string.analytics_setting_msg_alert_shock), switchListener);
		
		clearAllView = (TextView) findViewById(R.id.value_swop_card);
		
		sensitivityView = (TextView) findViewById(R.id.name_swop_card);
		
		sensitivityValueView = (TextView) findViewById(R.id.sensitivity_value);
		
		/** 点击事件 */
		soundRow.setOnClickListener(this);
		
		sensitivityRow.setOnClickListener(this);
		
		labelRow.setOnClickListener(this);
		
		clearAllView.setOnClickListener(this);
		
		boolean t = false;
		
		// The sound switch follows the new-message alert flag, and the shake switch follows the
		// offline alert flag.
		t = prefs.isAlertNewMessage();
		soundSwitch.setChecked(t);
		
		t = prefs.isAlertNewMessageOffLine();
		shakeSwitch.setChecked(t);
		
		// The rock rate is cast to an int for display. The same value later becomes the seek bar's
		// starting progress.
		sensitivity = (int) prefs.getRockRate();
		sensitivityValueView.setText(sensitivity + "%");
		
		/** 偏好设置 */
		soundName = prefs.getNewMessageSoundName();
		
		/** 载入选项 */
		loadSoundOptions();
		
		/** 显示 */
		soundLabelView.setText(soundName);
		
		/** 换卡音效索引 */
		int labelResId = prefs.getSwapCardSoundResourceId();
		
		// The labelled loop exits on its first pass, so the body runs exactly once. labelForOption
		// sets labelOptionIndex as a side effect, and showSoundDialog later reads it.
		et:while (true) {
			labelText = labelForOption(labelResId).toString();
			
			break et;
		}
		
		sensitivityView.setText(this.labelText);
		
		// The clear row and the clear label both reach showClearDialog through onClick.
		clearRow = (RelativeLayout) super.findView(R.id.setting_row_5);
		clearRow.setOnClickListener(this);
	}
	
	/**
	 * 显示换卡音效对话框
	 */
	private void showSoundDialog() {
		
		// Built once and cached. Later calls reshow the same dialog without applying
		// labelOptionIndex to the adapter again.
		if (ValueUtils.isNull(soundDialog)) {
			
			ListView listView = (ListView) getLayoutInflater().inflate(R.layout.multi_choice_listview, null);
			
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			final MultiChoiceAdapter adapter = new MultiChoiceAdapter(this);
			
			listView.setAdapter(adapter);
			
			// Highlights the position chosen by labelForOption, so the list opens on the option
			// currently displayed.
			adapter.setSelectedIndex(labelOptionIndex);
			
			adapter.setItems(ImageLoader.getStringList(this, R.array.option_change_card));
			
			// The item listener and the button listener receive the same adapter instance.
			listView.setOnItemClickListener(new MessageWarnItemClickListener(this, adapter));
			
			MessageWarnDialogListener dialogListener = new MessageWarnDialogListener(this, adapter);
			
			CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
			
			builder.setTitleResId(R.string.setting_message_title_sound)
					.setIcon(R.drawable.app_logo)
					.setCustomView(listView)
					.setNegativeButton(R.string.vcard_dialog_cancel, dialogListener)
					.setPositiveButton(R.string.vcard_dialog_confirm, dialogListener);
			
			soundDialog = DialogUtils.showBuiltDialog(builder);
			
		} else {
			soundDialog.show();
		}
	}
	
	/**
	 * 显示提示音选择对话框
	 */
	private void showLabelDialog() {
		
		if (ValueUtils.isNull(labelDialog)) {
			
			View soundSelectLayout = getLayoutInflater().inflate(R.layout.alarm_ringtone_select, null);
			
			/** 不显示在线音效列表的提示标题 */
			
			LinearLayout first_section = (LinearLayout) soundSelectLayout.findViewById(R.id.section_first);
			
			// Hides the first section and the online ringtone title so that only the local list
			// shows.
			first_section.setVisibility(View.GONE);
			
			View online_title = soundSelectLayout.findViewById(R.id.online_ringtone_title);
			
			online_title.setVisibility(View.GONE);
			
			ListView listView = (ListView) soundSelectLayout.findViewById(R.id.local_ringtone_list);
			
			/** 同步adapter高度运算 */
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
			
			// The list height is fixed at 65% of the screen height and truncated to an int. For
			// example, a 1920-pixel screen gives 1248.
			double height = AppUtils.getScreenHeight() * 0.65;
			
			params.height = (int) height;
			
			listView.setLayoutParams(params);
			
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			final MultiChoiceAdapter adapter = new MultiChoiceAdapter(this);
			
			listView.setAdapter(adapter);
			
			// Uses the list built by loadSoundOptions, so soundIndex points into the same entries,
			// including the two trailing extra options.
			adapter.setItems(this.soundOptions);
			
			adapter.setSelectedIndex(soundIndex);
			
			listView.setOnItemClickListener(new MessageWarnRingtoneItemListener(this, adapter));
			
			MessageWarnRingtoneDialogListener listener = new MessageWarnRingtoneDialogListener(this, adapter);
			
			CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
			
			builder.setTitleResId(R.string.setting_message_title_ringtone)
					.setIcon(R.drawable.app_logo)
					.setCustomView(soundSelectLayout)
					.setNegativeButton(R.string.vcard_dialog_cancel, listener)
					.setPositiveButton(R.string.vcard_dialog_confirm, listener);
			
			labelDialog = DialogUtils.showBuiltDialog(builder);
			
		} else {
			labelDialog.show();
		}
	}
	
	/**
	 * 显示摇一摇对话框
	 */
	private void showSensitivityDialog() {
		
		if (ValueUtils.isNull(sensitivityDialog)) {
			
			View seekLayout = getLayoutInflater().inflate(R.layout.custom_wifi_seek, null);
			
			final SeekBar seekBar = (SeekBar) seekLayout.findViewById(R.id.response_value);
			
			// Starts at the stored sensitivity. The seek bar's maximum comes from the
			// custom_wifi_seek layout.
			seekBar.setProgress(sensitivity);
			
			/** 拖动事件 */
			seekBar.setOnSeekBarChangeListener(new MessageWarnSeekBarListener(this));
			
			final CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
			
			/** 对话框监听 */
			MessageWarnSeekBarDialogListener listener = new MessageWarnSeekBarDialogListener(this, seekBar);
			
			/** 构建对话框 */
			builder.setTitleResId(R.string.setting_message_shock_title)
					.setIcon(R.drawable.app_logo)
					.setCustomView(seekLayout)
					.setNegativeButton(R.string.vcard_dialog_cancel, listener)
					.setPositiveButton(R.string.vcard_dialog_confirm, listener);
			
			sensitivityDialog = DialogUtils.showBuiltDialog(builder);
			
		} else {
			sensitivityDialog.show();
		}
	}
	
	/**
	 * 显示清除消息对话框
	 */
	private void showClearDialog() {
		
		if (ValueUtils.isNull(clearDialog)) {
			
			// Shows a confirmation dialog whose buttons are handled by
			// MessageWarnClearDialogListener.
			DialogUtils.showConfirmDialog(this, R.string.setting_message_clear_title, R.string.setting_message_clear_confirm, R.string.vcard_dialog_confirm, R.string.vcard_dialog_cancel, new MessageWarnClearDialogListener(this));
			
		} else {
			clearDialog.show();
		}
	}
	
	/**
	 * 载入选项列表
	 */
	final void loadSoundOptions() {
		
		// The option list is built only while soundMap is null. Ringtone titles come from the
		// map's keys in HashMap iteration order and are followed by the add-sound and stop-alert
		// entries, so the list always holds at least two items. If no ringtones are returned,
		// soundMap stays null and the list is rebuilt on the next call.
		if (ValueUtils.isNull(soundMap)) {
			
			soundMap = ImageLoader.getSystemRingtones();
			
			if (ValueUtils.isNotNull(soundMap)) {
				
				soundOptions = new ArrayList<String>(soundMap.keySet());
				
			} else {
				
				soundOptions = new ArrayList<String>();
			}
			
			soundOptions.add(getString(R.string.setting_message_sound_add));
			
			/** 添加停止播放 */
			soundOptions.add(getString(R.string.setting_message_stop_alert));
		}
		
		/** 选中当前值 */
		et:while (true) {
			
			// A saved name is matched exactly against each option, and the first match sets
			// soundIndex. With no match, soundIndex keeps its previous value, which is 0 unless
			// set earlier.
			if (!ValueUtils.isEmpty(prefs.getNewMessageSoundName())) {
				
				int j = soundOptions.size();
				for (int i = 0; i < j; i++) {
					
					if (soundName != null && soundName.equals(soundOptions.get(i))) {
						
						soundIndex = i;
						
						break et;
					}
				}
				
			} else {
				
				/** prefer the first ring */
				soundIndex = 0;
			}
			break et;
		}
		
		// Normalises soundName to the chosen option. For example, a saved name that no longer
		// exists is replaced by the first option when soundIndex is 0.
		soundName = soundOptions.get(soundIndex);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	@Override
	public void onClick(View v) {
		
		// row_sound opens the change-card sound list and row_swop_card opens the ringtone list.
		// The clear row and the clear label share one case.
		switch (v.getId()) {
		
			case R.id.row_sound:
				
				// An analytics event is logged before the dialog opens. The ringtone row logs
				// none.
				AnalyticsHelper.logEvent(this, "MessageWarnActivity_CardSwapSound");
				
				showSoundDialog();
				break;
			
			case R.id.row_voice:
				
				AnalyticsHelper.logEvent(this, "MessageWarnActivity_ShakeSensitivitySet");
				
				showSensitivityDialog();
				break;
			
			case R.id.row_swop_card:
				showLabelDialog();
				break;
			
			case R.id.setting_row_5:
			case R.id.value_swop_card:
				
				AnalyticsHelper.logEvent(this, "MessageWarnActivity_ClearAllMessage");
				
				showClearDialog();
				break;
		}
	}
}
