/*
 * Ends the welcome flow when the start button is pressed. It saves the version code, enables
 * audio, starts the default-group task and moves to the next activity.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.vcard.helper.AudioPlayer;

class WelcomeStartClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    WelcomeStartClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Save the current version
        PreferenceStore.getInstance()
                .putInt("KEY_SAVE_OLD_VERSION", AppUtils.getVersionCode());
        AudioPlayer.setEnabled(true);
        // The group task runs in the background, so the next activity starts without waiting for
        // the groups.
        new WelcomeSaveTask(this).execute();
        activity.startNextActivity();
    }

}
