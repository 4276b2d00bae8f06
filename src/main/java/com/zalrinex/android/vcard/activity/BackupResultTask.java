/*
 * Parses the server's JSON reply in the background into a ContactSyncResult and stores it in the
 * repository. It copies the card total and book total into the activity's successCount and
 * failCount, then sends message 1 so the handler shows the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.contacts.CardRepository;
import com.zalrinex.android.vcard.model2.ContactSyncResult;

import org.json.JSONObject;

class BackupResultTask extends AsyncTask {
	
	final BackupDetailActivity activity;
	
	BackupResultTask(BackupDetailActivity activity) {
		this.activity = activity;
	}
	
	/** 
	 * 通过json获取并保存备份结果
	 */	
	protected String parseResult(JSONObject... params){	
		// Only params[0] is read. If the parse result is null, saving and the handler message are
		// both skipped, so no dialog appears.
		final ContactSyncResult syncResult = JsonUtils.fromJsonObject(params[0], ContactSyncResult.class);
		if(ValueUtils.isNotNull(syncResult)){	
			CardRepository.getInstance().saveSyncResult(syncResult);
			activity.successCount = syncResult.getCardContactTotal();
			activity.failCount = syncResult.getBookContactTotal();
			activity.handler.sendEmptyMessage(1);
		}
			
		return "";
	}	
	
	@Override
	protected Object doInBackground(Object[] params) {
		return parseResult((JSONObject) params[0]);	
	}

}
