/*
 * Loads the backup log screen in the background. It reads the log group list from the repository
 * and checks the preference cache that BackupLogCallback writes. If the cache holds JSON, the
 * child map is restored from it. Otherwise it calls activity.loadLogs() and leaves logsByGroup as
 * it was. onPostExecute then gives the groups and the current logsByGroup to the adapter.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.contacts.CardRepository;
import com.zalrinex.android.vcard.model.ListItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

class BackupLogLoadTask  extends AsyncTask {
	
	final BackupLogActivity activity;
	
	protected BackupLogLoadTask(BackupLogActivity activity) {
		this.activity = activity;
	}
	
	/** 
	 * 加载备份同步记录
	 */		
	@SuppressWarnings("unchecked")
	protected ArrayList<ListItem> loadBackupLog(Void... params) {
		// create the group list
		ArrayList<ListItem> groups = CardRepository.getInstance().loadLogGroups();
		//从缓存中读取同步记录
		String jsonCache = PreferenceStore.getInstance().getStringOrEmpty("KEY_SAVE_CURRENT_USER_BACKUP_LOG");
		//如果缓存为空，则重新加载
		if(ValueUtils.isEmpty(jsonCache)){
			//获取同步记录
			activity.loadLogs();	
		}else{//缓存不为空，则直接使用
			// BackupLogTypeToken carries the generic map type, so parsing yields Integer keys and
			// ListItem lists rather than untyped values.
			Type type = new BackupLogTypeToken(this).getType();
			activity.logsByGroup = (HashMap<Integer, ArrayList<ListItem>>) JsonUtils.fromJsonType(jsonCache, type);			
		}
		// The groups are returned whichever branch ran.
		return groups;
	}

	/** 
	 * 显示同步记录
	 */			
	protected void applyBackupLog(ArrayList<ListItem> groups) {
		// put the group list in adapter
		activity.adapter.setGroups(groups);
		// 明细 put the item list in adapter
		activity.adapter.setChildren(activity.logsByGroup);
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return loadBackupLog();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		applyBackupLog((ArrayList<ListItem>) result);
	}
}
