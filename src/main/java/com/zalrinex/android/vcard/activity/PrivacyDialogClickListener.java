/*
 * Handles the buttons of the privacy level dialog, then closes it. The positive button saves the
 * activity's pending levelIndex to settings and updates the level label. Any other button restores
 * the stored level.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class PrivacyDialogClickListener implements DialogInterface.OnClickListener {

    final SettingPrivacyActivity activity;
    final MultiChoiceAdapter adapter;

    PrivacyDialogClickListener(SettingPrivacyActivity activity, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            activity.settings.setAllowFriendTransmitCard(activity.levelIndex);
            activity.levelText.setText(activity.getLevelName(activity.levelIndex));
        } else {
            // Reverting puts levelIndex and the list highlight back to the stored value, so the
            // abandoned choice is not shown again.
            activity.levelIndex = activity.settings.getAllowFriendTransmitCard();
            adapter.setSelectedIndex(activity.levelIndex);
        }
        dialog.dismiss();
    }

}
