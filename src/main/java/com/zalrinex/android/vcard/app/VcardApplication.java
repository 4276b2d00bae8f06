/*
 * Makes the application object the default handler for uncaught exceptions, so a crash on any
 * thread runs a teardown. The teardown releases the session, shuts down sync, stores a
 * force-finish flag, broadcasts an exit action, then kills its own process.
 */
package com.zalrinex.android.vcard.app;

import android.content.Intent;
import android.util.Log;

import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.app.BaseApplication;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.SyncManager;

public class VcardApplication extends BaseApplication implements Thread.UncaughtExceptionHandler{
    /** Defines tag String for this class */
    private static final String TAG = VcardApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate so that threads without their own handler reach this teardown instead of
        // the platform default.
        Thread.setDefaultUncaughtExceptionHandler(this);
        AppLog.setDebugEnabled(false);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.i(TAG, "onLowMemory!!!,please help!!");
        System.gc();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.i(TAG, "uncaughtException");
        ex.printStackTrace();
        
        // Clear on uncaught exception
        AppSession.getInstance().release();
        SyncManager.getInstance().shutdown();
        // Store force finish flag and send broadcast to quit the app
        PreferenceStore.getInstance().putBoolean("KEY_IS_FORCE_FINISH", true);
        // Sent before killProcess, because nothing after that call runs.
        sendBroadcast(new Intent("ACTION_INTENT_EXIT_PROCEDURE"));
        // Kill process
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
