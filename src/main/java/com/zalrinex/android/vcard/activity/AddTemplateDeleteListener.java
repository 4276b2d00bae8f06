/*
 * Handles the answer to a template delete confirmation. On the positive button it asks the
 * CardManager singleton to delete the activity's current template, passing the activity along, and
 * it dismisses the dialog for any button.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;

import com.zalrinex.android.vcard.account.CardManager;

@SuppressWarnings("all")
class AddTemplateDeleteListener implements DialogInterface.OnClickListener {
    
    final AddVCardTemplateActivity activity;

    AddTemplateDeleteListener(AddVCardTemplateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // currentTemplate is read only when the button is clicked, so it must be set before
            // the dialog is shown.
            CardManager.getInstance().deleteTemplate(activity.currentTemplate.getId(), activity);
        }
        dialog.dismiss();
        
    }
}
