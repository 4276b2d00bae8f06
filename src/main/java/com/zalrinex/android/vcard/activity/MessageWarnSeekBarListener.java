/*
 * Copies every seek bar move into the activity's sensitivity field, whether the move came from the
 * user or from code. The value is clamped and saved only by the dialog's confirm handler.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class MessageWarnSeekBarListener implements OnSeekBarChangeListener {

    private final SettingMessageWarnActivity activity;

    MessageWarnSeekBarListener(SettingMessageWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // No limit is applied here, so sensitivity may briefly hold values under 30.
        activity.sensitivity = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Nothing
    }
}
