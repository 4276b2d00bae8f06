/*
 * Removes the activity's selected member ids from its enterprise's cached members on a worker
 * thread; nothing runs afterwards.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.MemberCache;

/**
 * 删除会员列表任务
 */
class RemoveMembersTask extends AsyncTask<Void, Void, Void> {

	final NewMyUnitMemberActivity activity;

	RemoveMembersTask(NewMyUnitMemberActivity activity) {
		this.activity = activity;
	}

	/**
	 * 删除已选中项目
	 * 
	 * @param params
	 *            不需要参数
	 */
	protected Void removeSelected(Void... params) {
		// selectedIds is read when the task runs, so any change made to it before then changes
		// what is removed.
		MemberCache.getInstance().removeMembers(activity.enterpriseId, activity.selectedIds);
		return null;
	}

	/**
	 * 执行删除任务
	 * 
	 * @param params
	 *            不需要参数
	 */
	@Override
	protected Void doInBackground(Void... params) {
		return removeSelected(params);
	}

}
