/*
 * Loads an enterprise's member list off the UI thread and shows it when done. The worker step
 * reads the cached members, the current account id and role, and uses the activity's request type
 * to choose a title resource and whether the adapter allows choosing rows. If the cache returns
 * nothing, it asks CardManager to fetch the members from the server. onPostExecute then sets the
 * title and hands the list to the adapter. All inputs and results pass through fields of the
 * activity.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.contacts.MemberCache;

/**
 * 加载会员名单数据任务
 */
class LoadMemberTask extends AsyncTask<Void, Void, Void> {

	final NewMyUnitMemberActivity activity;

	LoadMemberTask(NewMyUnitMemberActivity activity) {
		this.activity = activity;
	}

	/**
	 * 异步执行加载名单数据任务
	 * 
	 * @param params
	 *            不需要参数
	 */
	protected Void loadMembers(Void... params) {
		// When the activity has no enterprise, nothing is loaded and titleResId keeps whatever
		// value it already had.
		if (!ValueUtils.isNull(activity.enterprise)) {
			activity.memberList = MemberCache.getInstance().getMembers(activity.enterpriseId, true);
			activity.currentAccountId = AppSession.getSession().getAccountId();
			activity.currentRole = AppSession.getSession().getUser().getRole();

			switch (activity.requestType) {
			case 2019:
				activity.titleResId = 2131166481;
				activity.adapter.setChoiceMode(true);
				break;
			case 2021:
				activity.titleResId = 2131166500;
				activity.adapter.setChoiceMode(true);
				// For 2021 the list read above is replaced by one fetched with the current account
				// id.
				activity.memberList = MemberCache.getInstance().getMembers(activity.enterpriseId, activity.currentAccountId);
				break;
			case 2022:
				activity.titleResId = 2131166482;
				activity.adapter.setChoiceMode(true);
				break;
			case 2999:
				activity.titleResId = 2131166478;
				break;
			default:
				break;
			}

			// 本地没有数据时从服务端获取
			if (ValueUtils.isEmpty(activity.memberList)) {
				CardManager.getInstance().fetchMembers(activity.enterpriseId, activity);
			}
		}
		return null;
	}

	/**
	 * 完成会员名单数据读取任务
	 * 
	 * @param v
	 *            不需要参数
	 */
	protected void onLoaded(Void v) {
		activity.setTopTitle(activity.titleResId);
		if (ValueUtils.isNotNull(activity.memberList)) {
			activity.adapter.setData(activity.memberList);
		}
	}

	/**
	 * 异步执行会员名单数据读取任务
	 * 
	 * @param params
	 *            不需要参数
	 */
	@Override
	protected Void  doInBackground(Void... params) {
		return loadMembers(params);
	}

	/**
	 * 数据读取完成
	 * 
	 * @param v
	 *            不需要参数
	 */
	@Override
	protected void onPostExecute(Void v) {
		onLoaded(v);
	}

}
