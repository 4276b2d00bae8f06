/*
 * Closes the new-message ringtone dialog. Confirm shows and saves the chosen soundName. Cancel
 * restores soundName from preferences, rebuilds the options through loadSoundOptions and then
 * reselects soundIndex.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class MessageWarnRingtoneDialogListener implements OnClickListener {

    private final SettingMessageWarnActivity activity;
    private final MultiChoiceAdapter adapter;

    MessageWarnRingtoneDialogListener(SettingMessageWarnActivity activity, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // 保存新选择后的值
            activity.soundLabelView.setText(activity.soundName);
            activity.prefs.setNewMessageSoundName(activity.soundName);
        } else {
            // 回滚原始选择
            activity.soundName = activity.prefs.getNewMessageSoundName();
            activity.loadSoundOptions();
            // The adapter is reset to soundIndex only after loadSoundOptions has run with the
            // restored name.
            adapter.setSelectedIndex(activity.soundIndex);
        }
        dialog.dismiss();
    }
}
