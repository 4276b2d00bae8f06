/*
 * Dispatches the enterprise detail popup menu. Each picked item, identified by its string resource
 * id, either calls an action on the owning activity or starts another screen with the enterprise
 * id. The two member-management items open the same activity with different INTENT_CODE_NAME
 * values and request code 4307, so their result returns to the detail activity. After any item,
 * including an unknown one, the menu is dismissed.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.ItemPickListener;

/**
 * 企业信息-菜单点击监听器
 */
class EnterpriseDetailMenuListener implements ItemPickListener {

    final EnterpriseDetailActivity outerActivity;

    EnterpriseDetailMenuListener(EnterpriseDetailActivity outer) {
        outerActivity = outer;
    }

    @Override
    public void onItemPicked(ActionItem item) {
        // 切换菜单项
        Intent pickIntent = new Intent();
        // The intent is filled before the switch so every branch that launches a screen carries
        // the enterprise id; branches that call activity methods ignore it.
        pickIntent.putExtra("INTENT_KEY_ENTERPRISE_ID", outerActivity.enterprise.getId());
        switch (item.getItemId()) {
            case R.string.item_enterprise_edit:
                outerActivity.editEnterprise();
                break;
            case R.string.item_enterprise_quit:
                outerActivity.quitEnterprise();
                break;
            case R.string.item_enterprise_manage:
                AppUtils.startActivity(outerActivity, EnterpriseApproveActivity.class, pickIntent);
                break;
            case R.string.item_enterprise_delete:
                outerActivity.deleteEnterprise();
                break;
            case R.string.lb_member_manage:
                pickIntent.setClass(outerActivity, EnterpriseMemberManageActivity.class);
                pickIntent.putExtra("INTENT_CODE_NAME", 2019);
                outerActivity.startActivityForResult(pickIntent, 4307);
                break;
            case R.string.lb_admin_manage:
                pickIntent.setClass(outerActivity, EnterpriseMemberManageActivity.class);
                pickIntent.putExtra("INTENT_CODE_NAME", 2022);
                outerActivity.startActivityForResult(pickIntent, 4307);
                break;
        }
        outerActivity.dismissMenu();
    }
}
