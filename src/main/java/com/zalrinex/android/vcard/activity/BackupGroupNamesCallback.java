/*
 * When the callback finishes, it collects the distinct names of the activity's selected card
 * groups and book groups. It posts them as JSON with request code 3052 to the account's
 * contact-sync path. onStart and onTick do nothing.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.common.util.Callback;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class BackupGroupNamesCallback implements Callback {
	
	final BackupDetailActivity activity;
	
	protected BackupGroupNamesCallback(BackupDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		
	}	
	
	/** 
	 * 上传选择的名片册名称
	 */	
	@Override
	public void onFinish() {
		// Stays null when contactList is null, so the request map holds null for that key rather
		// than an empty list.
		ArrayList<String> cardGroupNames = null;
		if(ValueUtils.isNotNull(activity.contactList)){
			final int len = activity.contactList.size();
			cardGroupNames = new ArrayList<String>();
			for(int i = 0 ; i < len ; i++){
				final String name = activity.contactList.get(i).getName();
				// Drops duplicate names and keeps first-seen order, so names A, B, A give [A, B].
				if(!cardGroupNames.contains(name)){
					cardGroupNames.add(name);
				}
			}
		}
		
		ArrayList<String> bookGroupNames = null;
		if(ValueUtils.isNotNull(activity.groupList)){
			final int len = activity.groupList.size();
			bookGroupNames = new ArrayList<String>();
			for(int i = 0 ; i < len ; i++){
				final String name = activity.groupList.get(i).getName();
				if(!bookGroupNames.contains(name)){
					bookGroupNames.add(name);
				}
			}
		}
		
		final String accountId = ImageLoader.buildPath(activity.account.getContactSync());
		final Map<String, Object> request = new HashMap<String, Object>();
		request.put("cardGroupNameList", cardGroupNames);
		request.put("bookGroupNameList", bookGroupNames);	
		String jsonPost = JsonUtils.toJson2(request);	
		activity.postForResult(3052, accountId, activity.token, jsonPost);		
	
	}

	@Override
	public void onTick() {
		
	}
		
}
