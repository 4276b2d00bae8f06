/*
 * Closes the swipe-card sound dialog, stopping any preview first whichever button was pressed.
 * Confirm saves labelIndex as the sound preference and shows labelText. Cancel passes the saved
 * value to labelForOption and reselects the resulting list position.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;
import com.zalrinex.android.vcard.helper.AudioPlayer;

class MessageWarnDialogListener implements OnClickListener {

    private final SettingMessageWarnActivity activity;
    private final MultiChoiceAdapter adapter;

    MessageWarnDialogListener(SettingMessageWarnActivity activity, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AudioPlayer.stop();
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // 保存新选择后的值
            activity.prefs.setSwapCardSoundResourceId(activity.labelIndex);
            activity.sensitivityView.setText(activity.labelText);
        } else {
            // 回滚原始选择
            activity.labelForOption(activity.prefs.getSwapCardSoundResourceId());
            // The position is read from labelOptionIndex right after labelForOption runs with the
            // saved value, so that call has to come first.
            adapter.setSelectedIndex(activity.labelOptionIndex);
        }
        dialog.dismiss();
    }
}
