/*
 * Routes clicks on the unit screen by view id. Some entries open other screens with the enterprise
 * id, and some only show toasts. Others depend on the unit's approval status or card id: the
 * notice list opens only for STATE_ON, the website opens only when the status is neither unknown
 * nor off, and adding to contacts opens the card detail when a card exists, or otherwise submits a
 * member request behind a progress dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.constant.StateCodes;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;
import com.zalrinex.android.vcard.account.CardManager;

/**
 * 企业信息点击事件监听器
 */
class UnitClickListener implements View.OnClickListener {

	final NewMyUnitActivity activity;

	/**
	 * Reused across clicks; each branch that needs extras assigns a new Intent before using it.
	 */
	Intent intent;

	UnitClickListener(NewMyUnitActivity activity) {
		this.activity = activity;
	}

	/**
	 * 企业点击事件监听方法
	 * 
	 * @param v
	 *            点击的视图
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 编辑企业介绍页面
		case 2131363117:
			intent = new Intent();
			intent.putExtra("INTENT_KEY_ENTERPRISE_ID", activity.enterpriseId);
			AppUtils.startActivity(activity, NewCommonIntroEditActivity.class, intent);
			break;

		case 2131363118:
			AppUtils.showShortResToast(2131166635);
			break;

		case 2131363119:
			AppUtils.showShortResToast(2131166635);
			break;

		// 打开讯息公告列表页面
		case 2131363120:
			if (activity.unit.getApprovalStatus() == StateCodes.STATE_ON) {
				intent = new Intent(activity, NewWeNoticeActivity.class);
				intent.putExtra("INTENT_KEY_ENTERPRISE_ID", activity.enterpriseId);
				// Started for a result with request code 5001.
				activity.startActivityForResult(intent, 5001);
			} else {
				AppUtils.showShortResToast(2131166635);
			}
			break;

		// 打开公司审批页面
		case 2131363294:
			activity.openApproval();
			break;

		// 加入到通讯录
		case 2131363122:
			// With a card id above 0 the detail opens directly; otherwise a request built from the
			// current account id and the enterprise id goes to CardManager.
			if (activity.unit.getCardId() > 0) {
				activity.openCardDetail(activity.unit.getCardId());
			} else {
				AppUtils.showProgressDialog(activity, 2131165385);
				EnterpriseMemberRequest request = new EnterpriseMemberRequest(AppSession.getSession().getAccountId(), activity.enterpriseId);
				CardManager.getInstance().submitRequest(request, activity);
			}
			break;

		// 打开公司网站浏览器
		case 2131362731:
			if (activity.unit.getApprovalStatus() == StateCodes.STATE_UNKNOWN) {
				AppUtils.showShortResToast(2131166541);
			} else if (activity.unit.getApprovalStatus() == StateCodes.STATE_OFF) {
				AppUtils.showShortResToast(2131166539);
			} else {
				String website = activity.unit.getEnterpriseWeb();
				if (ValueUtils.isEmpty(website)) {
					// With no website set, pending changes are submitted if isChanged is set;
					// otherwise a toast is shown.
					if (activity.isChanged) {
						activity.submitChanges();
					} else {
						AppUtils.showShortResToast(2131166542);
					}
				} else {
					String url;
					if (!website.startsWith("http://") && !website.startsWith("https://")) {
						url = "http://" + website;
					} else {
						url = website;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);
				}
			}
			break;

		// 公司会员
		case 2131363124:
			intent = new Intent();
			intent.putExtra("INTENT_KEY_ENTERPRISE_ID", activity.enterpriseId);
			intent.putExtra("INTENT_CODE_NAME", 2999);
			AppUtils.startActivity(activity, NewMyUnitMemberActivity.class, intent);
			break;

		default:
			break;
		}
	}

}
