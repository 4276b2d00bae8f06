/*
 * Fills in a received code: it is shown in verifyCodeEdit and stored in verifyCode, so the field
 * and the value stay in step.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.receiver.SmsCodeListener;

class PasswordFindTextListener
  implements SmsCodeListener
{
  final LoginPasswordFindActivity activity;

  PasswordFindTextListener(LoginPasswordFindActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCodeReceived(String code)
  {
    this.activity.verifyCodeEdit.setText(code);
    this.activity.verifyCode = code;
  }
}
