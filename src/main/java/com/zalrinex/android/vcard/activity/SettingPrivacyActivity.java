/*
 * Privacy settings screen: onCreate calls initViews, which binds three rows and four switches,
 * attaches one shared click listener and one shared switch listener, and loads every switch, the
 * share-level label and the menu-choice label from the UserSettings object read at construction.
 * levelIndex and choiceIndex hold the current selections; the label code reads them, and the two
 * lazily built single-choice dialogs use them as the preselected row. The panel under the
 * cloud-find switch starts visible only when that stored flag is true, and the package-visible
 * setPanelVisible can change it later.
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

import java.util.ArrayList;

public class SettingPrivacyActivity extends BaseActivity {

    /**
     * Read once at construction; initViews copies the two indices out of it as plain ints, so
     * assigning levelIndex or choiceIndex later does not by itself change this object.
     */
    UserSettings settings = AccountManager.getUserSettings();

    TextView levelText;// 当前分享等级
    private TextView choiceText;// 当前选择的模式

    private RelativeLayout firstItem;
    private RelativeLayout secondItem;
    private RelativeLayout thirdItem;
    private LinearLayout panel;

    private SlipButton firstSwitch;// 隐藏手机号码
    private SlipButton secondSwitch;
    private SlipButton thirdSwitch;
    private SlipButton fourthSwitch;

    private ArrayList<String> choices;

    /**
     * Index into the privacy_scan_menu entries; updateChoiceText and showChoiceDialog both read
     * it, so it must stay below the size of choices.
     */
    int choiceIndex = 0;
    private ResizableDialog choiceDialog = null;

    private ResizableDialog levelDialog = null;
    int levelIndex = 0;

    private View.OnClickListener itemClickListener = new PrivacySettingClickListener(
            this);
    private ViewActionListener switchListener = new PrivacySwitchListener(this);

    /**
     * Reloads the share-level array from resources on every call and indexes it directly; for
     * example, position 2 returns the third level name, and a position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    CharSequence getLevelName(int position) {
        String[] levelArray = getResources().getStringArray(
                R.array.privacy_share_level);
        return levelArray[position];
    }

    private void initViews() {
        setContentView(R.layout.activity_setting_privacy);
        super.initTop();
        super.setTopTitle(R.string.settings_privacy);

        levelText = (TextView) findViewById(R.id.privacy_level_text);
        choiceText = (TextView) findViewById(R.id.privacy_scan_menu_choice_text);

        firstItem = (RelativeLayout) findViewById(R.id.privacy_level_item);
        firstItem.setOnClickListener(itemClickListener);
        secondItem = (RelativeLayout) findViewById(R.id.privacy_scan_menu_choice_item);
        secondItem.setOnClickListener(itemClickListener);
        thirdItem = (RelativeLayout) findViewById(R.id.privacy_scan_menu_item);
        thirdItem.setOnClickListener(itemClickListener);
        panel = (LinearLayout) findViewById(R.id.privacy_scan_menu_item_panel);

        firstSwitch = (SlipButton) findViewById(R.id.privacy_hide_phone_switch);
        // Every switch registers the same listener, each under its own label string.
        firstSwitch.setOnChangedListener(getString(R.string.privacy_hide_me),
                switchListener);
        secondSwitch = (SlipButton) findViewById(R.id.privacy_scan_menu_prestrain_switch);
        secondSwitch.setOnChangedListener(
                getString(R.string.privacy_scan_menu_prestrain), switchListener);
        thirdSwitch = (SlipButton) findViewById(R.id.privacy_social_contact_switch);
        thirdSwitch.setOnChangedListener(
                getString(R.string.privacy_social_contact), switchListener);
        fourthSwitch = (SlipButton) findViewById(R.id.privacy_scan_menu_switch);
        fourthSwitch.setOnChangedListener(
                getString(R.string.privacy_scan_menu_edit), switchListener);

        boolean hidePhone = settings.isHideMobileNumber();
        firstSwitch.setChecked(hidePhone);

        // The label and the level dialog's preselected levelIndex both come from the stored value.
        levelIndex = settings.getAllowFriendTransmitCard();
        levelText.setText(getLevelName(levelIndex));

        boolean prestrain = settings.isDelCardNeedPassword();
        secondSwitch.setChecked(prestrain);

        boolean social = settings.isShowSocialContactToFriend();
        thirdSwitch.setChecked(social);

        boolean allow = settings.isAllowCloudFindMe();
        fourthSwitch.setChecked(allow);

        // The panel starts in step with the stored cloud-find flag, which is the same value
        // fourthSwitch was just set to.
        setPanelVisible(allow);
        // choices and choiceIndex must both be set before updateChoiceText, which uses one to
        // index the other; a stored type at or past the end of the list throws
        // IndexOutOfBoundsException.
        choices = ImageLoader.getStringArrayList(this, R.array.privacy_scan_menu);
        choiceIndex = settings.getCloudFindShowType();
        updateChoiceText();
    }

    void setPanelVisible(boolean visible) {
        if (visible) {
            panel.setVisibility(View.VISIBLE);
        } else {
            panel.setVisibility(View.GONE);
        }
    }

    /**
     * Reads from choices, so it is valid only after initViews has loaded that list.
     */
    final void updateChoiceText() {
        String choice = choices.get(choiceIndex);
        choiceText.setText(choice);
    }

    /**
     * The first call builds the dialog with levelIndex preselected and keeps it; later calls
     * reshow the kept dialog without copying the current levelIndex into its adapter.
     */
    final void showLevelDialog() {
        if (ValueUtils.isNull(levelDialog)) {
            final ListView lv = (ListView) getLayoutInflater().inflate(
                    R.layout.single_choice_list_view, null);
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            MultiChoiceAdapter adapter = new MultiChoiceAdapter(this);
            lv.setAdapter(adapter);
            adapter.setItems(ImageLoader.getStringArrayList(this, R.array.privacy_share_level));
            adapter.setSelectedIndex(levelIndex);
            lv.setOnItemClickListener(new PrivacyListItemClickListener(this,
                    adapter));
            PrivacyDialogClickListener listener = new PrivacyDialogClickListener(
                    this, adapter);

            CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
            builder.setTitleResId(R.string.privacy_share_level_title)
                    .setIcon(R.drawable.default_dialog_icon).setCustomView(lv)
                    .setNegativeButton(R.string.cancel, listener)
                    .setPositiveButton(R.string.ok, listener);
            levelDialog = DialogUtils.showBuiltDialog(builder);
        } else {
            levelDialog.show();
        }
    }

    /**
     * Built the same way as the level dialog, with choiceIndex preselected among the scan-menu
     * entries; on later calls it is reused and this method leaves its adapter unchanged.
     */
    final void showChoiceDialog() {
        if (ValueUtils.isNull(choiceDialog)) {
            final ListView lv = (ListView) getLayoutInflater().inflate(
                    R.layout.single_choice_list_view, null);
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            MultiChoiceAdapter adapter = new MultiChoiceAdapter(this);
            lv.setAdapter(adapter);
            adapter.setItems(ImageLoader.getStringArrayList(this, R.array.privacy_scan_menu));
            adapter.setSelectedIndex(choiceIndex);
            lv.setOnItemClickListener(new PrivacyMenuItemClickListener(this,
                    adapter));
            PrivacyMenuDialogClickListener listener = new PrivacyMenuDialogClickListener(
                    this, adapter);

            CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
            builder.setTitleResId(R.string.menu_choice)
                    .setIcon(R.drawable.default_dialog_icon).setCustomView(lv)
                    .setNegativeButton(R.string.cancel, listener)
                    .setPositiveButton(R.string.ok, listener);
            choiceDialog = DialogUtils.showBuiltDialog(builder);
        } else {
            choiceDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
