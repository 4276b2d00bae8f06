/*
 * Saves the activity's contactGroup to the repository off the main thread. Back on the UI thread
 * it hides the progress indicator, sets isGroupEdited and shows the progress dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.contacts.CardRepository;

class BackupSaveTask extends AsyncTask {
	final BackupDetailActivity activity;
	
	protected BackupSaveTask(BackupDetailActivity activity) {
		this.activity = activity;
	}	
	
	/** 
	 * 完成同步后，保存同步备份的数据<br>	
	 */	
	protected String saveBackup(String... param) {		
		// contactGroup must already be built, as BackupUploadCallback does before it posts.
		CardRepository.getInstance().saveBackupData(activity.contactGroup);
		return "";
	}

	/** 
	 * 显示备份操作的对话框
	 */			
	protected void onSaveFinished(String result) {
		AppUtils.dismissProgress();
		activity.isGroupEdited = true;
		activity.showProgressDialog();
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return saveBackup();
	}	

	@Override
	protected void onPostExecute(Object result) {
		onSaveFinished((String) result);
	}	

}
