/*
 * Shows and edits the backup settings: onCreate calls initViews, which binds the layout's views,
 * attaches two shared listeners to the rows and switches, and fills the switches and the two
 * summary texts from the UserSettings object read at construction. Row taps go to the shared click
 * listener, which is given this activity and can call the package-visible setPanelVisible,
 * showModeDialog and showFrequencyDialog. Each dialog is a single-choice list that is built on
 * first use and kept in its field, so later calls only show it again.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.request.UserSettings;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.SlipButton;
import com.zalrinex.android.vcard.widget.ViewActionListener;

public class SettingOtherBackupActivity extends BaseActivity {

    /**
     * Read once when the activity is constructed, before onCreate runs; initViews and both dialogs
     * take their starting values from this same object.
     */
    UserSettings settings = AccountManager.getUserSettings();

    private TextView titleItem;

    private RelativeLayout modeItem;// 备份方式的item
    TextView modeText;// 备份方式
    private ResizableDialog modeDialog = null;

    private RelativeLayout frequencyItem;// 备份频率的item
    TextView frequencyText;
    private ResizableDialog frequencyDialog = null;

    private SlipButton autoBackupSwitch;// 自动备份
    private SlipButton wifiOnlySwitch;// 仅在WIFI状态下

    private LinearLayout panel;
    String backupPath;
    String backupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    int modeIndex = 0;
    int frequencyIndex = 0;
    /**
     * Both listeners are created in field initializers and given this activity, which works
     * because they are attached to views only later, in initViews, after setContentView.
     */
    private View.OnClickListener itemClickListener = new SettingOtherBackupClickListener(
            this);
    private ViewActionListener switchListener = new SettingOtherBackupSwitchListener(
            this);

    private void initViews() {
        setContentView(R.layout.activity_setting_checkall);
        super.initTop();
        super.setTopTitle(R.string.backups_title);

        titleItem = (TextView) findViewById(R.id.backup_tip);

        modeItem = (RelativeLayout) findViewById(R.id.backups_mode_item);
        frequencyItem = (RelativeLayout) findViewById(R.id.backups_frequency_item);
        modeText = (TextView) findViewById(R.id.backups_mode_text);
        frequencyText = (TextView) findViewById(R.id.backups_frequency_text);

        autoBackupSwitch = (SlipButton) findViewById(R.id.backups_auto_switch);
        wifiOnlySwitch = (SlipButton) findViewById(R.id.backups_wifi_only_switch);
        panel = (LinearLayout) findViewById(R.id.backups_item_panel);

        autoBackupSwitch.setOnChangedListener(
                getString(R.string.backups_auto), switchListener);
        wifiOnlySwitch.setOnChangedListener(getString(R.string.backups_wifi),
                switchListener);

        modeItem.setOnClickListener(itemClickListener);
        frequencyItem.setOnClickListener(itemClickListener);
        titleItem.setOnClickListener(itemClickListener);

        // Each switch and row text mirrors the stored settings, and a stored index picks an entry
        // of its string array; for example, a stored value of 1 shows the second entry, and a
        // value at or past the list's size makes get throw IndexOutOfBoundsException.
        autoBackupSwitch.setChecked(settings.isOpenBackups());
        wifiOnlySwitch.setChecked(settings.isBackupsInWIFI());

        modeText.setText(ImageLoader.getStringArrayList(this, R.array.backups_mode).get(settings.getBackupsTime()));
        frequencyText.setText(ImageLoader.getStringArrayList(this, R.array.backups_frequency).get(settings.getBackupsType()));
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden panel also gives up its space in the layout.
     */
    final void setPanelVisible(boolean visible) {
        if (visible) {
            panel.setVisibility(View.VISIBLE);
        } else {
            panel.setVisibility(View.GONE);
        }
    }

    /**
     * On the first call the dialog is built with the stored backup time as the preselected row and
     * kept in modeDialog; later calls only reshow that instance, and this method does not reset
     * the adapter's selection from settings.
     */
    final void showModeDialog() {
        if (ValueUtils.isNull(modeDialog)) {
            // Inflated without a parent because the list becomes the dialog's custom view, not
            // part of the activity layout.
            final ListView lv = (ListView) getLayoutInflater().inflate(
                    R.layout.single_choice_list_view, null);
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            MultiChoiceAdapter adapter = new MultiChoiceAdapter(this);
            lv.setAdapter(adapter);
            adapter.setItems(ImageLoader.getStringArrayList(this, R.array.backups_mode));
            adapter.setSelectedIndex(settings.getBackupsTime());
            // The row listener and the button listener both get this adapter, so they work with
            // the same selection state.
            lv.setOnItemClickListener(new BackupTimeItemClickListener(this,
                    adapter));
            BackupTimeDialogListener buttonListener = new BackupTimeDialogListener(
                    this, adapter);

            CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
            builder.setTitleResId(R.string.backups_mode_title)
                    .setIcon(R.drawable.default_dialog_icon).setCustomView(lv)
                    .setNegativeButton(R.string.cancel, buttonListener)
                    .setPositiveButton(R.string.ok, buttonListener);
            modeDialog = DialogUtils.showBuiltDialog(builder);
        } else {
            modeDialog.show();
        }
    }

    /**
     * Uses the same build-once, reshow-later pattern as showModeDialog: it preselects the stored
     * backup type among the frequency entries and keeps the dialog in frequencyDialog.
     */
    final void showFrequencyDialog() {
        if (ValueUtils.isNull(frequencyDialog)) {
            final ListView lv = (ListView) getLayoutInflater().inflate(
                    R.layout.single_choice_list_view, null);
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            MultiChoiceAdapter adapter = new MultiChoiceAdapter(this);
            lv.setAdapter(adapter);
            adapter.setItems(ImageLoader.getStringArrayList(this, R.array.backups_frequency));
            adapter.setSelectedIndex(settings.getBackupsType());
            lv.setOnItemClickListener(new BackupWayItemClickListener(this,
                    adapter));
            BackupWayDialogListener buttonListener = new BackupWayDialogListener(
                    this, adapter);

            CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
            builder.setTitleResId(R.string.backups_frequency_title)
                    .setIcon(R.drawable.default_dialog_icon)
                    .setCustomView(lv)
                    .setNegativeButton(R.string.cancel, buttonListener)
                    .setPositiveButton(R.string.ok, buttonListener);
            frequencyDialog = DialogUtils.showBuiltDialog(builder);
        } else {
            frequencyDialog.show();
        }
    }

}
