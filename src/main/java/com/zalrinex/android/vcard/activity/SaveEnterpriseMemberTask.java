/*
 * Saves the link between a unit and a member in the background with CardDataWriter, then opens
 * that unit's card detail and closes the progress dialog. unitId and request are fixed when the
 * task is built.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;

/**
 * 保存企业会员数据任务
 */
class SaveEnterpriseMemberTask extends AsyncTask<Void, Void, Void> {

	final NewMyUnitActivity activity;

	final long unitId;

	final EnterpriseMemberRequest request;

	SaveEnterpriseMemberTask(NewMyUnitActivity activity, long unitId, EnterpriseMemberRequest request) {
		this.activity = activity;
		this.unitId = unitId;
		this.request = request;
	}

	/**
	 * 异步任务保存企业与成员关联关系
	 * 
	 * @param params
	 *            不需要参数
	 */
	protected Void saveMember(Void... params) {
		CardDataWriter.getInstance().saveMember(unitId, request);
		return null;
	}

	/**
	 * 数据保存后打开名片详情并关闭进度框
	 * 
	 * @param v
	 *            不需要参数
	 */
	protected void onSaved(Void v) {
		// Runs on the UI thread after the save and opens the detail with the same unitId passed to
		// saveMember.
		activity.openCardDetail(unitId);
		// The progress dialog is closed only after the save has finished.
		AppUtils.dismissProgress();
	}

	/**
	 * 保存企业与成员关联关系
	 * 
	 * @param params
	 *            不需要参数
	 */
	@Override
	protected Void doInBackground(Void... params) {
		return saveMember(params);
	}

	/**
	 * 保存数据后更新界面
	 * 
	 * @param v
	 *            不需要参数
	 */
	@Override
	protected void onPostExecute(Void v) {
		onSaved(v);
	}

}
