/*
 * Runnable that, when run, shows the logging-in progress dialog over the login activity and does
 * nothing else.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

/**
 * 显示进度提示
 */
class LoginToastRunnable implements Runnable {

    final LoginActivity outerActivity;

    LoginToastRunnable(LoginActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void run() {
        // 显示进度对话框
        AppUtils.showDialog(outerActivity, R.string.msg_logging_in);
    }
}
