/*
 * Handles a choice in the card template popup. The text attachment item opens the name edit dialog
 * for a logged-in, activated account. The template item opens AddVCardTemplateActivity for a
 * result. The popup is closed after any choice.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.widget.ItemPickListener;

class TemplateSelectListener implements ItemPickListener {

    final NewCardInfomationEditActivity activity;

    TemplateSelectListener(NewCardInfomationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(ActionItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.string.modify_image_new_text_attachment:
                // Without login or activation, this item does nothing beyond closing the popup.
                if (AppSession.getInstance().isLoggedIn()
                        && AccountManager.getInstance().isActivated()) {
                    activity.showNameEditDialog();
                }
                break;
            case R.string.modify_image_new_template_attachment:
                intent = new Intent(activity,
                        AddVCardTemplateActivity.class);
                intent.putExtra("INTENT_CODE_NAME", 2044);
                // The result returns with request code 1002. The intent built before the switch is
                // replaced here.
                activity.startActivityForResult(intent, 1002);

                break;
        }
        activity.dismissPopup();
    }
}
