/*
 * Routes clicks on the company screen by view id. Most ids open another screen with an
 * INTENT_CODE_NAME value, one only shows a toast, and the approval entry first checks the
 * enterprise id and its cached approval state.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.contacts.MemberCache;

/**
 * 我的VCard所在公司界面事件监听器
 */
class MyCompanyClickListener implements View.OnClickListener {

	final NewMyCompanyActivity activity;

	MyCompanyClickListener(NewMyCompanyActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击事件监听
	 * 
	 * @param v
	 *            点击的View
	 */
	@Override
	public void onClick(View v) {
		// Left null for branches that need no extras.
		Intent intent = null;
		switch (v.getId()) {
		// Only shows a toast, using the same resource id that UnitClickListener uses for several
		// of its entries.
		case 2131363098:
			AppUtils.showShortResToast(2131166635);
			break;

		// 名片信息页面
		case 2131363099:
			intent = new Intent();
			intent.putExtra("INTENT_CODE_NAME", 2029);
			AppUtils.startActivity(activity, NewCardInfomationActivity.class, intent);
			break;

		// This entry and the next open the same activity; only the code tells them apart, 106 here
		// and 105 below.
		case 2131363100:
			intent = new Intent();
			intent.putExtra("INTENT_CODE_NAME", 106);
			AppUtils.startActivity(activity, NewWeOfficialOrAlbumActivity.class, intent);
			break;

		case 2131363101:
			intent = new Intent();
			intent.putExtra("INTENT_CODE_NAME", 105);
			AppUtils.startActivity(activity, NewWeOfficialOrAlbumActivity.class, intent);
			break;

		// VCard二维码详细资料页面
		case 2131363102:
			AppUtils.startActivity(activity, MyCardQrcodeDetailActivity.class);
			break;

		// 用户名片推荐页面
		case 2131363103:
			intent = new Intent();
			intent.putExtra("INTENT_CODE_NAME", 2029);
			AppUtils.startActivity(activity, ShareInfoToFriendActivity.class, intent);
			break;

		// 公司审批
		case 2131363294:
			// An enterprise id of -2 stops here with a toast, before the cache is read.
			if (activity.enterpriseId == -2L) {
				AppUtils.showShortResToast(2131165904);
				break;
			}

			// -1 opens the approval screen with the enterprise id; 0 and every other value each
			// show their own toast.
			int approveState = MemberCache.getInstance().getApproveState(activity.enterpriseId);
			if (approveState == -1) {
				intent = new Intent();
				intent.putExtra("INTENT_KEY_ENTERPRISE_ID", activity.enterpriseId);
				AppUtils.startActivity(activity, EnterpriseApproveActivity.class, intent);
			} else if (approveState == 0) {
				AppUtils.showShortResToast(2131165905);
			} else {
				AppUtils.showShortResToast(2131165906);
			}
			break;

		default:
			break;
		}
	}

}
