/*
 * Reloads unit data for the activity's enterprise in the background, then updates the views on the
 * UI thread. The worker step calls CardManager.loadUnits and then activity.loadData, in that
 * order; onPostExecute calls updateViews.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.account.CardManager;

/**
 * 企业视图刷新任务
 */
class RefreshUnitTask extends AsyncTask<Void, Void, Void> {

	final NewMyUnitActivity activity;

	RefreshUnitTask(NewMyUnitActivity activity) {
		this.activity = activity;
	}

	/**
	 * 查看视图前刷新企业数据
	 * 
	 * @param params
	 *            不需要参数
	 */
	protected Void refresh(Void... params) {
		CardManager.getInstance().loadUnits(activity.enterpriseId, activity);
		// Called after loadUnits, so loadData runs only once that call has returned.
		activity.loadData();
		return null;
	}

	/**
	 * 刷新数据后更新视图
	 * 
	 * @param v
	 *            不需要参数
	 */
	protected void onRefreshed(Void v) {
		activity.updateViews();
	}

	/**
	 * 刷新企业数据
	 * 
	 * @param params
	 *            不需要参数
	 */
	@Override
	protected Void doInBackground(Void... params) {
		return refresh(params);
	}

	/**
	 * 刷新数据后更新视图
	 * 
	 * @param v
	 *            不需要参数
	 */
	@Override
	protected void onPostExecute(Void v) {
		onRefreshed(v);
	}

}
