/*
 * Applies a region pick on the approval form, mirroring the industry picker. The item's id goes to
 * activity.location and its label is shown in locationText. Then regionDialog closes.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardItemSelectListener;

class EnterpriseApproveSecondPickListener implements CardItemSelectListener {
    final EnterpriseApproveActivity activity;

    EnterpriseApproveSecondPickListener(EnterpriseApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardItemSelected(ActionItem item) {
        activity.location = item.getItemId();
        activity.locationText.setText(item.getLabel());
        activity.regionDialog.dismiss();
    }
}
