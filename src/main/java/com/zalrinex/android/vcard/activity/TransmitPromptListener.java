/*
 * Stores whether the transmit prompt should show again. On the positive button it saves
 * KEY_IS_TRANSMIT_VCARD_PROMPT_SHOW as the inverse of the check box. Any button dismisses the
 * dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.zalrinex.android.util.PreferenceStore;

class TransmitPromptListener implements DialogInterface.OnClickListener {

    final CardcaseTransmitActivity activity;

    final CheckBox checkBox;

    TransmitPromptListener(CardcaseTransmitActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // A checked box saves false and an unchecked box saves true. A non-positive button
            // leaves the setting as it was.
            if (checkBox.isChecked()) {
                PreferenceStore.getInstance().putBoolean("KEY_IS_TRANSMIT_VCARD_PROMPT_SHOW", false);
            } else {
                PreferenceStore.getInstance().putBoolean("KEY_IS_TRANSMIT_VCARD_PROMPT_SHOW", true);
            }
        }
        dialog.dismiss();
    }
}
