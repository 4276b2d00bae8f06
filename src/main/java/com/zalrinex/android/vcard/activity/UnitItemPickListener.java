/*
 * Acts on a picked item by its item id. One id opens the approval screen, two open the member
 * screen in modes 2019 and 2022, and three call activity methods; refreshState runs after every
 * pick, including ids that match no case.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.ItemPickListener;

/**
 * 企业选择项事件监听器
 */
class UnitItemPickListener implements ItemPickListener {

	final NewMyUnitActivity activity;

	UnitItemPickListener(NewMyUnitActivity activity) {
		this.activity = activity;
	}

	/**
	 * 选择项点击处理
	 * 
	 * @param item
	 *            选择项
	 */
	@Override
	public void onItemPicked(ActionItem item) {
		Intent intent = new Intent();
		// The extra is set up front; only the approval and member branches start an activity with
		// this intent.
		intent.putExtra("INTENT_KEY_ENTERPRISE_ID", activity.unit.getId());

		switch (item.getItemId()) {
		// 打开审批页面
		case 2131166087:
			AppUtils.startActivity(activity, EnterpriseApproveActivity.class, intent);
			break;

		case 2131166481:
			// setClass reuses the intent built above, so the enterprise id extra is kept; both
			// member modes use request code 4307.
			intent.setClass(activity, NewMyUnitMemberActivity.class);
			intent.putExtra("INTENT_CODE_NAME", 2019);
			activity.startActivityForResult(intent, 4307);
			break;

		case 2131166482:
			intent.setClass(activity, NewMyUnitMemberActivity.class);
			intent.putExtra("INTENT_CODE_NAME", 2022);
			activity.startActivityForResult(intent, 4307);
			break;

		case 2131166483:
			activity.editContacts();
			break;

		case 2131166486:
			activity.openAdmins();
			break;

		case 2131166487:
			activity.openMemberList();
			break;

		default:
			break;
		}

		// 刷新选择项状态
		activity.refreshState();
	}

}
