/*
 * Closes the address-list display dialog. Confirm saves firstIndex through setAddressListShowCard
 * and shows secondValue, both filled by OtherModeItemClickListener. Cancel resets only the adapter
 * highlight to position, which was captured when the listener was built.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class OtherTimeDialogListener implements OnClickListener {

    private final SettingOtherActivity activity;
    private final MultiChoiceAdapter adapter;
    private final int position;

    OtherTimeDialogListener(SettingOtherActivity activity, MultiChoiceAdapter adapter, int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // 保存新选择后的值
            activity.prefs.setAddressListShowCard(activity.firstIndex);
            activity.secondValueView.setText(activity.secondValue);
        } else {
            // 回滚原始选择
            adapter.setSelectedIndex(position);
        }
        dialog.dismiss();
    }
}
