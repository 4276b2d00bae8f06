/*
 * Applies an industry pick on the approval form. The item's id goes to activity.type and its label
 * is shown in typeText. Then industryDialog closes.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardItemSelectListener;

class EnterpriseApproveFirstPickListener implements CardItemSelectListener {
    final EnterpriseApproveActivity activity;

    EnterpriseApproveFirstPickListener(EnterpriseApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardItemSelected(ActionItem item) {
        activity.type = item.getItemId();
        activity.typeText.setText(item.getLabel());
        activity.industryDialog.dismiss();
    }
}
