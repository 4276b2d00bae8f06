/*
 * Handles the two buttons of the password recovery screen. One requests a verification code after
 * a partial validation; the other submits the code after a full validation.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class PasswordFindClickListener
  implements View.OnClickListener
{
  final LoginPasswordFindActivity activity;

  PasswordFindClickListener(LoginPasswordFindActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131362475:
      AnalyticsHelper.logEvent(this.activity, "FindPasswordActivity_GetIdentified");
      // Validation runs with only its first flag set before a code is requested.
      if (this.activity.validateInput(true, false, false))
      {
        this.activity.requestVerifyCode();
      }
      break;
    case 2131362482:
      AnalyticsHelper.logEvent(this.activity, "FindPasswordActivity_SubmitAndLogin");
      // The network is checked before validation; without it, a toast shows and nothing is
      // submitted.
      if (NetworkUtils.isNetworkAvailable(this.activity))
      {
        if (this.activity.validateInput(true, true, true))
        {
          this.activity.submitVerifyCode();
        }
        break;
      }
      AppUtils.showShortResToast(2131165845, new Object[0]);
      break;
    default:
      break;
    }
  }
}
