package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.CardCache;

class LoadContactTask extends AsyncTask<Void, Void, Void>{

	final CardcaseLocalUserInfoActivity activity;

	LoadContactTask(CardcaseLocalUserInfoActivity activity) {
		this.activity = activity;
	}

    @Override
    protected Void doInBackground(Void... params) {
		// 获得该联系人 的id    
		int contactId =activity.getIntent()
				.getIntExtra("INTENT_KEY_CONTACT_ID", 0);
    	// A missing extra gives contact id 0. userCard is set before bindUserInfo runs on the UI
    	// thread.
    	activity.userCard = CardCache.getInstance().getContactById(contactId);
    	return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    	activity.bindUserInfo();
    }            	
}
