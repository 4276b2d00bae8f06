/*
 * Closes the language choice dialog. The position field holds the selection when the listener was
 * built. Confirm saves thirdIndexValue as the language type and shows firstValue. Cancel resets
 * both thirdIndexValue and the adapter highlight back to position.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class OtherModeDialogListener implements OnClickListener {

    private final SettingOtherActivity activity;
    private final MultiChoiceAdapter adapter;
    /**
     * This is the index captured at construction and is the rollback target on cancel.
     */
    private final int position;

    OtherModeDialogListener(SettingOtherActivity activity, int position, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // 保存新选择后的值
            activity.prefs.setLanguageType(activity.thirdIndexValue);
            activity.firstValueView.setText(activity.firstValue);
        } else {
            // 回滚原始选择
            activity.thirdIndexValue = position;
            adapter.setSelectedIndex(position);
        }
        dialog.dismiss();
    }
}
