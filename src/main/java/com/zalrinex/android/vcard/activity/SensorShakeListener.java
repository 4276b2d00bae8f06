/*
 * Detects shakes for the card screen. Each axis reading goes into its own collection held by the
 * activity, and the median of that collection serves as a baseline. The summed absolute deviation
 * from the three baselines is compared with a threshold taken from the shake sensitivity. A shake
 * above it while the activity's flag is clear sets the flag, plays a sound, vibrates, starts a
 * swap when the network is up, and starts a ShakeThread with this listener. Events with fewer than
 * three values show a toast instead, at most once every two minutes.
 */
package com.zalrinex.android.vcard.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.AudioPlayer;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.account.AppSession;

class SensorShakeListener implements SensorEventListener {

    final MyCardActivity activity;

    SensorShakeListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        AppSession appSession = AppSession.getInstance();
        // Nothing runs until the session has a shake config.
        if (ValueUtils.isNotNull(appSession.getShakeConfig())) {
            if (ValueUtils.isNotNull(event) && ValueUtils.isNotNull(event.values)
                    && event.values.length > 2) {
                float x = event.values[SensorManager.DATA_X];
                float y = event.values[SensorManager.DATA_Y];
                float z = event.values[SensorManager.DATA_Z];
                activity.editCardForm.add(x);
                activity.uploadForm.add(y);
                activity.sendForm.add(z);
                // Each reading is added before its median is taken, so the baseline includes the
                // current value.
                float deltaX = x - activity.editCardForm.median();
                float deltaY = y - activity.uploadForm.median();
                float deltaZ = z - activity.sendForm.median();
                // Example: readings 0.5, 9.9 and 1.0 against medians 0.1, 9.8 and 0.3 give 0.4 +
                // 0.1 + 0.7 = 1.2.
                float shake = Math.abs(deltaX) + Math.abs(deltaY) + Math.abs(deltaZ);
                // a higher sensitivity lowers the threshold
                int level = ValueUtils.isNotNull(AccountManager.getInstance()) ? (int) (100 - AccountManager
                        .getInstance().getShakeSensitivity()) : 70;

                // Without an AccountManager the threshold is 70, and a sensitivity of 40 gives 60.
                // The flag blocks further triggers until something clears it, so one shake spread
                // over several events fires only once.
                if (shake > level && !activity.flag) {
                    activity.flag = true;
                    AudioPlayer.setSound(2131099653);
                    AudioPlayer.play();
                    if (ValueUtils.isNotNull(activity.vibrator)) {
                        // The phone vibrates for 300 ms, and only when the activity has a
                        // vibrator.
                        activity.vibrator.vibrate(300);
                    }
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        activity.startSwap(1);
                    } else {
                        AppUtils.showToast(2131165845);
                    }
                    new ShakeThread(this).start();
                }
            } else {
                // The toast shows at most once every two minutes (2 × 1000 × 60 ms). A
                // lastSyncTime of 0 means it has not been shown yet.
                if (activity.lastSyncTime == 0
                        || System.currentTimeMillis() - activity.lastSyncTime >= 2L * 1000 * 60) {
                    AppUtils.showToast(2131166615);
                    activity.lastSyncTime = System.currentTimeMillis();
                }
            }
        }
    }
}
