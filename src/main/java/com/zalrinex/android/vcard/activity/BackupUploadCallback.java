/*
 * When the callback finishes, it builds a BackupData from the activity's selected card groups and
 * phone groups, plus the people in each. It posts the data as JSON with request code 3051 to the
 * account's backup path and records the person counts in successCount and failCount. The object
 * stays on activity.contactGroup for BackupSaveTask to save, and it is also passed to the post.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.contacts.ContactRepository;
import com.zalrinex.android.vcard.model.request.BackupData;
import com.zalrinex.android.vcard.model.request.BackupCardEntry;
import com.zalrinex.android.vcard.model.request.ContactRequest;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

class BackupUploadCallback implements Callback{

	final BackupDetailActivity activity;
	
	BackupUploadCallback(BackupDetailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public void onStart() {
		
	}	
	
	/** 
	 * 上传选择的名片组和明细数据。（后台启动任务).		
	 */	
	@Override
	public void onFinish() {
		final ArrayList<BackupCardEntry> contactPersons;
		final ArrayList<ContactRequest> phonePersons;
		
		//filter the selected contact info
		if(ValueUtils.isNotNull(activity.contactList)){
			// A null selection leaves the matching person list null rather than empty, and that
			// null is set on the BackupData as is.
			contactPersons = CardCache.getInstance().getCardPersons(activity.contactList);	
		}else{
			contactPersons = null;
		}

		//filter the selected phone info
		if(ValueUtils.isNotNull(activity.groupList)){
			phonePersons = ContactRepository.getInstance().getContactsOfGroups(activity.groupList);	
		}else{
			phonePersons = null;
		}
		
		activity.contactGroup = new BackupData();
		// The backup type is read from AccountManager at the moment of sending, not from the
		// activity.
		final int backupType = AccountManager.getInstance().getBackupType();
		activity.contactGroup.setBackupType(backupType);	
		activity.contactGroup.setBookGroupList(activity.groupList);
		activity.contactGroup.setBookPersonList(phonePersons);
		activity.contactGroup.setCardGroupList(activity.contactList);
		activity.contactGroup.setCardPersonList(contactPersons);
		
		final String jsonBackup = JsonUtils.toJson2(activity.contactGroup);
		final String path = ImageLoader.buildPath(activity.account.getContactBackup());
		activity.postForResult(3051, path, activity.token, jsonBackup, activity.contactGroup); 	
		
		//这里需要加类型判断，类型不能为null，为null时会有crash
		if(ValueUtils.isNotNull(contactPersons)){
			// The counts are set after postForResult returns. For example, 5 card persons and 3
			// phone persons give successCount 5 and failCount 3. A null list leaves its count
			// unchanged.
			activity.successCount = contactPersons.size(); 
		}
		
		if(ValueUtils.isNotNull(phonePersons)){
			activity.failCount = phonePersons.size();
		}	
	}

	@Override
	public void onTick() {
		
	}
	
}
