/*
 * Opens NewMyUnitActivity on any tap, passing the enterprise id captured at construction under
 * INTENT_KEY_ENTERPRISE_ID. The id is final, so each enterprise needs its own listener instance.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;

class CardcaseEnterpriseClickListener implements View.OnClickListener {

    final CardcaseActivity activity;
    final long enterpriseId;

    CardcaseEnterpriseClickListener(CardcaseActivity activity, long enterpriseId) {
        this.activity = activity;
        this.enterpriseId = enterpriseId;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_ENTERPRISE_ID", enterpriseId);
        AppUtils.startActivity(activity,
                NewMyUnitActivity.class,
                intent);
    }
}
