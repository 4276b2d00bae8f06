/*
 * Applies the sensitivity dialog. On confirm, the value from the seek bar is raised to at least
 * 30, pushed back to the bar, saved as a float rate and shown with a percent sign. Other buttons
 * only dismiss.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.SeekBar;

class MessageWarnSeekBarDialogListener implements OnClickListener {

    private final SettingMessageWarnActivity activity;
    private final SeekBar seekBar;

    MessageWarnSeekBarDialogListener(SettingMessageWarnActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // 保存新选择后的值
            if (activity.sensitivity < 30) {
                activity.sensitivity = 30;
            }
            seekBar.setProgress(activity.sensitivity);
            activity.prefs.setRockRate((float) activity.sensitivity);
            activity.sensitivityValueView.setText(activity.sensitivity + "%");
        }
        dialog.dismiss();
    }
}
