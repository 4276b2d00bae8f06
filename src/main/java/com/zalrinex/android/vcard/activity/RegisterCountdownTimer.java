/*
 * Countdown for the verification-code request. Each tick rewrites the activity's hint with the
 * seconds left. On finish it re-enables the code button, then shows a verify dialog when a phone
 * number can be found, or a confirm dialog when none can.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Html;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

class RegisterCountdownTimer extends CountDownTimer {

    final RegisterActivity activity;

    public RegisterCountdownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.updateCodeButton(true);

        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String lineNumber = manager.getLine1Number();

        // reformat the number
        String realNumber = null;
        if (ValueUtils.isNotEmpty(lineNumber)) {
            String number = lineNumber.trim();
            int currentLength = number.length();
            // Keeps only the trailing 11 characters of a longer number: a 14-character value keeps
            // its last 11, while an 11-character one is used whole.
            if (currentLength > 11) {
                realNumber = number.substring(currentLength - 11, currentLength);
            } else {
                realNumber = number;
            }
        } else {
            // Falls back to the mobile stored on the activity when the device reports no line
            // number.
            realNumber = activity.mobile;
        }

        // show hint dialog if can't read number from system memory
        if (ValueUtils.isNotNull(manager) && ValueUtils.isNotEmpty(realNumber)) {
            activity.showVerifyDialog(realNumber);
        } else {
            activity.showConfirmDialog();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        StringBuilder colorfulTime = new StringBuilder();
        // Seconds come from integer division, so 99500 ms shows 99; the font tag lets
        // Html.fromHtml colour just the number inside the formatted hint string.
        colorfulTime.append("<font color='#ab290f'>").append(millisUntilFinished / 1000).append("</font>");

        activity.hintText.setText(Html.fromHtml(activity.getString(R.string.tip_verify_code_second, colorfulTime
                .toString())));
    }
}
