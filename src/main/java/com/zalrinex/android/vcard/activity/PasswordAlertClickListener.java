/*
 * Handles the submit button of the password change screen: it applies a resource to the button,
 * logs the certify event and calls submitPasswordChange. Clicks on other views are ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

class PasswordAlertClickListener
  implements View.OnClickListener
{
  final LoginPasswordAlertActivity activity;

  PasswordAlertClickListener(LoginPasswordAlertActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131362488:
      // The resource is applied to the button before submitPasswordChange runs.
      ImageLoader.applyResource(this.activity.submitButton, 2131296373);
      AnalyticsHelper.logEvent(this.activity.getBaseContext(), "UpdatePasswordActivity_Certify");
      this.activity.submitPasswordChange();
      break;
    default:
      break;
    }
  }
}
