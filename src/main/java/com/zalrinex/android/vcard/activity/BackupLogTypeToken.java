/*
 * Captures the generic type HashMap<Integer, ArrayList<ListItem>>, which BackupLogLoadTask uses to
 * parse the cached backup log JSON.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model.ListItem;

import java.util.ArrayList;
import java.util.HashMap;

class BackupLogTypeToken extends TypeToken<HashMap<Integer, ArrayList<ListItem>>>{
	final BackupLogLoadTask task;
	BackupLogTypeToken(BackupLogLoadTask task){
		this.task = task;
	}
}
