/*
 * Loads the backup detail lists off the main thread. doInBackground fills the activity's
 * childrenMap with three child lists under keys 0, 1 and 2, then returns the group list.
 * onPostExecute passes that list and the map to the adapter on the UI thread.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.CardRepository;
import com.zalrinex.android.vcard.model.FilterItem;

import java.util.ArrayList;

class BackupDataLoadTask extends AsyncTask {
	final BackupDetailActivity activity;
	
	protected BackupDataLoadTask(BackupDetailActivity activity) {
		this.activity = activity;
	}	
	
	/** 
	 * 从数据库加载备份列表
	 */	
	protected ArrayList<FilterItem> loadBackupData(Void... args) {
		// The map is written from the background thread and handed to the adapter only in
		// applyBackupData, after the lists are complete. All three lookups use the activity's
		// current step.
		activity.childrenMap.put(0, 
			CardRepository.getInstance().loadIncrementChildren(activity.step, true));
		activity.childrenMap.put(1, 
			CardRepository.getInstance().loadAllChildren(activity.step, true));
		activity.childrenMap.put(2, 
			CardRepository.getInstance().loadLocalChildren(activity.step));
		
		//create the group list on DB
		return CardRepository.getInstance().loadGroups(activity.step);
	}	
	
	/** 
	 * 显示备份的名片册列表
	 */		
	protected void applyBackupData(ArrayList<FilterItem> groups) {
		activity.adapter.setGroups(groups);		
		activity.adapter.setChildren(activity.childrenMap);
	}	
	
	@Override
	protected Object doInBackground(Object[] params) {
		return loadBackupData();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		applyBackupData((ArrayList<FilterItem>) result);
	}	
	
}
