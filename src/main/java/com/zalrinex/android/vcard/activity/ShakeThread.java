package com.zalrinex.android.vcard.activity;

/**
 * Lets a new shake be taken once a short pause after the last one has passed.
 */
class ShakeThread extends Thread {

    final SensorShakeListener listener;

    ShakeThread(SensorShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        listener.activity.flag = false;
    }
}
