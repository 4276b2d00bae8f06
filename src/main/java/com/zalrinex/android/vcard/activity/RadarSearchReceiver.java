/*
 * Broadcast receiver that passes radar search events to the activity, choosing the action by the
 * INTENT_CODE_NAME extra.
 */
package com.zalrinex.android.vcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.FriendInfo;

public class RadarSearchReceiver extends BroadcastReceiver {
	final MyCardRadarSearchActivity activity;
	
	public RadarSearchReceiver(MyCardRadarSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int code = intent.getIntExtra("INTENT_CODE_NAME", 0);
		FriendInfo entity = null;
		long accountId = 0;
		long vcardId = 0;
		// Any other code, including the default of 0 when the extra is missing, is ignored.
		switch (code) {
		// Code 102 carries a contact as JSON. It is added to users only if no existing user has
		// the same card id, and the list is refreshed even when the text is empty or does not
		// parse.
		case 102:
			String content = intent.getStringExtra(
					"INTENT_KEY_CONTACT_ENTITY");
			if (ImageLoader.hasText(content)) {
				entity = JsonUtils.fromJson2(
						content, FriendInfo.class);
				if (ValueUtils.isNotNull(entity)) {
					boolean confirmed = true;
					for (int i = 0, c = activity.users.size(); 
							i < c; i++) {
						FriendInfo user = activity.users.get(i);
						if (user.getCardId() == entity.getCardId()) {
							confirmed = false;
							break;
						}
					}
					if (confirmed) {
						// 添加到搜寻结果中
						activity.users.add(entity);
					}
				}
			}
			activity.refreshUsers(null);
			break;
		// Code 2001 stops the scan.
		case 2001:
			activity.stopScan();
			break;
		// Codes 103 and 104 set the user's state to -1 and 1 respectively; a missing id extra
		// reads as 0.
		case 103:
			accountId = intent.getLongExtra(
					"INTENT_KEY_ACCOUNT_ID", 0L);
			vcardId = intent.getLongExtra(
					"INTENT_KEY_VCARD_ID", 0L);
			activity.updateUserState(accountId, vcardId, -1);
			break;
		case 104:
			accountId = intent.getLongExtra(
					"INTENT_KEY_ACCOUNT_ID", 0L);
			vcardId = intent.getLongExtra(
					"INTENT_KEY_VCARD_ID", 0L);
			activity.updateUserState(accountId, vcardId, 1);
			break;
		}
	}

}
