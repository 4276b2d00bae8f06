/*
 * Long-pressing any grid entry except the first opens the photo picker for it; position 0 is where
 * EnterpriseApproveLoadTask puts the current user. Returning true consumes the press, so no tap
 * follows it.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

class EnterpriseApproveItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final EnterpriseApproveActivity activity;

    EnterpriseApproveItemLongClickListener(EnterpriseApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        if (position > 0) {
            activity.showPhotoPicker(position);
        }
        return true;

    }
}
