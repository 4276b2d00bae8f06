// Stand-in for the Umeng update SDK's com.umeng.update.UmengUpdateAgent.
// There is no update server: a check always answers "no update" (status 1, no info) to the update
// listener, on the main looper after the call returns.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;

    private static final int BUTTON_UPDATE = 5;

    private static final int BUTTON_NOT_NOW = 7;

    // Kept as set; they would only matter for a found update, which this stand-in never reports.
    private static boolean updateOnlyWifi = true;

    private static boolean updateAutoPopup = true;

    private static UmengUpdateListener updateListener;

    private static UmengDialogButtonListener dialogListener;

    private UmengUpdateAgent() {
    }

    public static synchronized void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static synchronized void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static synchronized void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static synchronized void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    /**
     * Same as update here: the context is ignored and no check goes out, while the SDK's
     * forceUpdate queries the update server.
     */
    public static void forceUpdate(Context context) {
        check();
    }

    public static void update(Context context) {
        check();
    }

    public static void showUpdateDialog(Context context, UpdateResponse info) {
        if (info == null) {
            return;
        }
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UmengDialogButtonListener listener;
                synchronized (UmengUpdateAgent.class) {
                    listener = dialogListener;
                }
                if (listener != null) {
                    // Only 5 or 7 reach the listener: this dialog has no ignore-version button,
                    // unlike the SDK's, which can report 6.
                    listener.onClick(which == DialogInterface.BUTTON_POSITIVE ? BUTTON_UPDATE : BUTTON_NOT_NOW);
                }
            }
        };
        new AlertDialog.Builder(context)
                .setTitle(info.version)
                .setMessage(info.updateLog)
                .setPositiveButton(android.R.string.ok, buttons)
                .setNegativeButton(android.R.string.cancel, buttons)
                .show();
    }

    private static void check() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener;
                synchronized (UmengUpdateAgent.class) {
                    listener = updateListener;
                }
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }
}
