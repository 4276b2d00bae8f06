/*
 * Counts down on the password recovery screen. Each tick shows the remaining whole seconds in a
 * coloured span inside a formatted string, and the end calls setGetCodeState(false, false).
 */
package com.zalrinex.android.vcard.activity;

import android.os.CountDownTimer;
import android.text.Html;

class PasswordFindCountDownTimer extends CountDownTimer
{
  final LoginPasswordFindActivity activity;

  public PasswordFindCountDownTimer(LoginPasswordFindActivity activity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish()
  {
    this.activity.setGetCodeState(false, false);
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    // Integer division truncates, so 59500 ms left shows 59; Html.fromHtml turns the font tag into
    // colour.
    this.activity.tipText.setText(Html.fromHtml(this.activity.getString(2131165712, new Object[] { "<font color='#ab290f'>" + millisUntilFinished / 1000L + "</font>" })));
  }
}
