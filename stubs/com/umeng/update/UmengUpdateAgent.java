// Stand-in for the Umeng update SDK's com.umeng.update.UmengUpdateAgent (com.umeng.update.c_2 is
// the same agent under its obfuscated name). Names as the app calls them: a(boolean) = update only
// on Wi-Fi, b(boolean) = show the update dialog by itself, a(l) = update listener, a(a_2) = dialog
// button listener, a(Context) = check now, b(Context) = check, a(Context, p) = show the update
// dialog.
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

    private static l updateListener;

    private static a_2 dialogListener;

    protected UmengUpdateAgent() {
    }

    public static synchronized void a(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static synchronized void b(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static synchronized void a(l listener) {
        updateListener = listener;
    }

    public static synchronized void a(a_2 listener) {
        dialogListener = listener;
    }

    public static void a(Context context) {
        check();
    }

    public static void b(Context context) {
        check();
    }

    public static void a(Context context, p info) {
        if (info == null) {
            return;
        }
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                a_2 listener;
                synchronized (UmengUpdateAgent.class) {
                    listener = dialogListener;
                }
                if (listener != null) {
                    listener.a(which == DialogInterface.BUTTON_POSITIVE ? BUTTON_UPDATE : BUTTON_NOT_NOW);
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
                l listener;
                synchronized (UmengUpdateAgent.class) {
                    listener = updateListener;
                }
                if (listener != null) {
                    listener.a(STATUS_NO_UPDATE, null);
                }
            }
        });
    }
}
