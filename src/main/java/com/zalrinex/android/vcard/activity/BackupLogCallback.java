/*
 * Turns the JSON of backup log entries given at construction into the two child lists of the
 * backup log screen. onFinish parses the data and saves the entries in the repository. It then
 * builds one person item and one group item per entry and caches the map, keyed 1 and 2, as JSON
 * under the preference key that BackupLogLoadTask reads. Finally it puts the map on the activity
 * and its adapter. Once the cache holds JSON, BackupLogLoadTask uses it instead of calling
 * loadLogs.
 */
package com.zalrinex.android.vcard.activity;

import android.annotation.SuppressLint;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.CardRepository;
import com.zalrinex.android.vcard.model.ListItem;
import com.zalrinex.android.vcard.model2.BackupLogEntry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

class BackupLogCallback implements Callback {
	
	final BackupLogActivity activity;
	final String data; 
	
	protected BackupLogCallback(BackupLogActivity activity, String data){
		this.activity = activity;
		this.data = data;
	} 
	
	@Override
	public void onStart() {
		
	}	
	
	/** 
	 * 处理请求同步记录返回的结果<br>处理单项同步记录
	 */	
	@SuppressLint("UseSparseArrays")
	@SuppressWarnings("unchecked")
	@Override
	public void onFinish() {
		final HashMap<Integer, ArrayList<ListItem>> logsByGroup = new HashMap<Integer, ArrayList<ListItem>>();
		//json解析 - parsing
		final Type type = new CardcaseListTypeToken(this).getType();
		// CardcaseListTypeToken supplies the generic list type, so the entries come back as
		// BackupLogEntry objects. The loop below calls logs.size(), so data must parse to a
		// non-null list.
		final ArrayList<BackupLogEntry> logs = (ArrayList<BackupLogEntry>) JsonUtils.fromJsonType(data, type);
		// The groups the account backed up, also from an earlier install, become restorable here.
		CardRepository.getInstance().saveBackupLogs(logs);

		final String title = activity.getString(R.string.title_person_list);
		final String groupName = activity.getString(R.string.title_group_list);
		final ArrayList<ListItem> persons = new ArrayList<ListItem>();
		final ArrayList<ListItem> groups = new ArrayList<ListItem>();

		final int len = logs.size();
		for (int i = 0; i < len; i++) {// create the two group children of the items in item list
			final BackupLogEntry item = logs.get(i);
			int countType = 1;// 名称和名称变更的count用1表示
			String name = item.getName();
			
			// A non-empty changed name replaces the name and sets countType to 2. For example,
			// name A with changed name B gives both items the name B and countType 2.
			if (ValueUtils.isNotEmpty(item.getChangedName())) {
				name = item.getChangedName();
				countType = 2;
			}
			
			// Both items of an entry share its display name and countType. The person item takes
			// the card counts and type 1, and the group item takes the book counts and type 2.
			persons.add(new ListItem(title, 1, name, item.getCardCount(), item.getCardChangeCount(), countType, 1));
			groups.add(new ListItem(groupName, 2, name, item.getBookCount(), item.getBookChangeCount(),	countType, 1));
		}
		// Key 1 holds the person items and key 2 the group items, both in the order of the parsed
		// entries.
		logsByGroup.put(1, persons);
		logsByGroup.put(2, groups);
		
		//保存到缓存
		PreferenceStore.getInstance().putString("KEY_SAVE_CURRENT_USER_BACKUP_LOG", 
				JsonUtils.toJson(logsByGroup, new CardcaseGroupMapTypeToken(this).getType()));
		//添加到同步备份界面
		activity.logsByGroup = logsByGroup;
		// use the group list and the group children map to create the list view
		activity.adapter.setChildren(logsByGroup);
	}

	@Override
	public void onTick() {
		
	}
	
}
