/*
 * Handles taps on the approval form's member grid. A qualifying tap opens NewMyUnitMemberActivity
 * for the form's enterprise, passing code name 2021, and waits for its result under request code
 * 1001.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model2.ContactInfo;

class EnterpriseApproveItemClickListener implements AdapterView.OnItemClickListener {
    final EnterpriseApproveActivity activity;

    EnterpriseApproveItemClickListener(EnterpriseApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The item and the count both come from photoAdapter, so the size limit counts every entry
        // the adapter holds. When a profile exists, that includes the current user, whom
        // EnterpriseApproveLoadTask places first.
        final ContactInfo photo = activity.photoAdapter.getItemAt(position);
        final int size = activity.photoAdapter.getCount();
        // Only the placeholder entry, labelled dltx_xzny_ynrs by the adapter, opens the add-member
        // screen. It does so only while the adapter holds fewer than 4 items.
        if (!photo.getDisplayName().equals(
                        activity.getString(R.string.dltx_xzny_ynrs)) || size >= 4) {
            return;
        }

        Intent intent = new Intent(activity,
                NewMyUnitMemberActivity.class);
        intent.putExtra("INTENT_CODE_NAME",
                2021);
        intent.putExtra("INTENT_KEY_ENTERPRISE_ID",
                activity.enterpriseId);
        activity.startActivityForResult(intent, 1001);

    }
}
