/*
 * Handles the buttons of the cloud-find display dialog, then closes it. The positive button saves
 * the activity's pending choiceIndex to settings and refreshes the choice text. Any other button
 * restores the stored value.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class PrivacyMenuDialogClickListener implements DialogInterface.OnClickListener {

    final SettingPrivacyActivity activity;
    final MultiChoiceAdapter adapter;

    PrivacyMenuDialogClickListener(SettingPrivacyActivity activity, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            activity.settings.setCloudFindShowType(activity.choiceIndex);
            activity.updateChoiceText();
        } else {
            // Reverting puts choiceIndex and the list highlight back to the stored show type, so
            // the abandoned pick is not shown again.
            activity.choiceIndex = activity.settings.getCloudFindShowType();
            adapter.setSelectedIndex(activity.choiceIndex);
        }
        dialog.dismiss();
    }

}
