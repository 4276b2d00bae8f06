/*
 * Applies the show-password switch. The checked state goes into the activity's passwordVisible
 * field, is saved under KEY_IS_PASSWORD_SHOW_TEXT so it persists, and is passed to
 * setPasswordVisible.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.CompoundButton;

import com.zalrinex.android.util.PreferenceStore;

class PasswordVisibilityListener
  implements CompoundButton.OnCheckedChangeListener
{
  final LoginPasswordAlertActivity activity;

  PasswordVisibilityListener(LoginPasswordAlertActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    this.activity.passwordVisible = checked;
    PreferenceStore.getInstance().putBoolean("KEY_IS_PASSWORD_SHOW_TEXT", checked);
    this.activity.setPasswordVisible(checked);
  }
}
