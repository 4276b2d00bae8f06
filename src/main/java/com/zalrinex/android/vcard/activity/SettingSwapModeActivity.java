/*
 * Swap-mode settings screen with three rows, each opening its own single-choice dialog. initViews
 * binds the rows and their value texts, sets every text to the first swap-mode entry, and sends
 * all three row taps to one click listener. That listener is given this activity and can call the
 * package-visible show methods. Each dialog is built on first use with row 0 preselected and some
 * rows disabled, then kept in its field and reshown on later calls.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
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

import java.util.ArrayList;

public class SettingSwapModeActivity extends BaseActivity {

    private UserSettings settings = AccountManager.getUserSettings();

    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;

    private RelativeLayout firstItem;
    private RelativeLayout secondItem;
    private RelativeLayout thirdItem;

    private ResizableDialog firstDialog = null;// 优先对方
    private ResizableDialog secondDialog = null;// 仅以以下
    private ResizableDialog thirdDialog = null;// 优先自己

    private View.OnClickListener itemClickListener = new SwapModeClickListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_setting_swap_mode);
        super.initTop();
        super.setTopTitle(R.string.swap_mode_settings);
        firstItem = (RelativeLayout) findViewById(R.id.swap_mode_item1);
        secondItem = (RelativeLayout) findViewById(R.id.swap_mode_item2);
        thirdItem = (RelativeLayout) findViewById(R.id.swap_mode_item3);
        firstText = (TextView) findViewById(R.id.swap_mode_text1);
        secondText = (TextView) findViewById(R.id.swap_mode_text2);
        thirdText = (TextView) findViewById(R.id.swap_mode_text3);
        // Every row starts on entry 0 of swap_mode_entries, so that array needs at least one item
        // or get throws IndexOutOfBoundsException.
        String defaultValue = ImageLoader
                .getStringArrayList(this, R.array.swap_mode_entries).get(0);
        firstText.setText(defaultValue);
        secondText.setText(defaultValue);
        thirdText.setText(defaultValue);
        firstItem.setOnClickListener(itemClickListener);
        secondItem.setOnClickListener(itemClickListener);
        thirdItem.setOnClickListener(itemClickListener);
    }

    /**
     * On first use this builds the dialog titled for own-priority mode: row 1 of swap_mode_entries
     * is disabled and row 0 is preselected. The dialog is then kept in thirdDialog and only
     * reshown afterwards.
     */
    final void showThirdDialog() {
        if (ValueUtils.isNull(thirdDialog)) {
            final ListView lv = (ListView) getLayoutInflater().inflate(
                    R.layout.single_choice_list_view, null);
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            MultiChoiceAdapter adapter = new MultiChoiceAdapter(this);
            ArrayList<Integer> disabledPositions = new ArrayList<Integer>();
            disabledPositions.add(1);
            adapter.setDisabledPositions(disabledPositions);
            lv.setAdapter(adapter);
            adapter.setSelectedIndex(0);
            adapter.setItems(ImageLoader
                    .getStringArrayList(this, R.array.swap_mode_entries));
            // Each of the three dialogs gets its own item-click listener class, which receives
            // this adapter as well as the activity.
            lv.setOnItemClickListener(new SwapModeListItemClickListener(this,
                    adapter));
            // The button listener is given only the activity, not the adapter, so nothing here
            // passes the list's selection to the OK and Cancel handlers.
            SwapModeDialogCancelListener buttonListener = new SwapModeDialogCancelListener(
                    this);

            CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
            builder.setTitleResId(R.string.swap_mode_priority_mine)
                    .setIcon(R.drawable.default_dialog_icon).setCustomView(lv)
                    .setNegativeButton(R.string.cancel, buttonListener)
                    .setPositiveButton(R.string.ok, buttonListener);
            thirdDialog = DialogUtils.showBuiltDialog(builder);
        } else {
            thirdDialog.show();
        }
    }

    /**
     * Lists add_mode_entries and disables rows 1, 2 and 3, with row 0 preselected; with five
     * entries, for example, only rows 0 and 4 stay selectable.
     */
    final void showSecondDialog() {
        if (ValueUtils.isNull(secondDialog)) {
            final ListView lv = (ListView) getLayoutInflater().inflate(
                    R.layout.single_choice_list_view, null);
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            MultiChoiceAdapter adapter = new MultiChoiceAdapter(this);
            ArrayList<Integer> disabledPositions = new ArrayList<Integer>();
            disabledPositions.add(1);
            disabledPositions.add(2);
            disabledPositions.add(3);
            adapter.setDisabledPositions(disabledPositions);
            lv.setAdapter(adapter);
            adapter.setSelectedIndex(0);
            adapter.setItems(ImageLoader.getStringArrayList(this,
                    R.array.add_mode_entries));
            lv.setOnItemClickListener(new SwapModeItemClickListener(this,
                    adapter));
            SwapModeDialogDismissListener buttonListener = new SwapModeDialogDismissListener(
                    this);

            CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
            builder.setTitleResId(R.string.swap_mode_allow_him)
                    .setIcon(R.drawable.default_dialog_icon).setCustomView(lv)
                    .setNegativeButton(R.string.cancel, buttonListener)
                    .setPositiveButton(R.string.ok, buttonListener);
            secondDialog = DialogUtils.showBuiltDialog(builder);
        } else {
            secondDialog.show();
        }
    }

    /**
     * Follows the same pattern as showThirdDialog, but is titled for the other party's priority
     * and kept in firstDialog; it also disables row 1 and preselects row 0 of swap_mode_entries.
     */
    final void showFirstDialog() {
        if (ValueUtils.isNull(firstDialog)) {
            final ListView lv = (ListView) getLayoutInflater().inflate(
                    R.layout.single_choice_list_view, null);
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            MultiChoiceAdapter adapter = new MultiChoiceAdapter(this);
            ArrayList<Integer> disabledPositions = new ArrayList<Integer>();
            disabledPositions.add(1);
            adapter.setDisabledPositions(disabledPositions);
            lv.setAdapter(adapter);
            adapter.setSelectedIndex(0);
            adapter.setItems(ImageLoader
                    .getStringArrayList(this, R.array.swap_mode_entries));
            lv.setOnItemClickListener(new SwapModeAdapterItemClickListener(this,
                    adapter));
            SwapModeDialogCloseListener buttonListener = new SwapModeDialogCloseListener(
                    this);

            CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
            builder.setTitleResId(R.string.swap_mode_priority_his)
                    .setIcon(R.drawable.default_dialog_icon).setCustomView(lv)
                    .setNegativeButton(R.string.cancel, buttonListener)
                    .setPositiveButton(R.string.ok, buttonListener);
            firstDialog = DialogUtils.showBuiltDialog(builder);
        } else {
            firstDialog.show();
        }
    }
}
