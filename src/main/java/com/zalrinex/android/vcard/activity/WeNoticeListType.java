package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;

import com.zalrinex.android.vcard.model.SocialItem;

import java.util.ArrayList;

/**
 * Used by Gson to de-serialize a list of notices from the json data.
 */
class WeNoticeListType extends TypeToken<ArrayList<SocialItem>> {

	/**Holder of the outer class*/
	final NewWeNoticeActivity activity;
	
	/**
	 * Initialises member variables.
	 * @param activity
	 */
	WeNoticeListType(NewWeNoticeActivity activity) {
		// TypeToken reads ArrayList<SocialItem> from the generic superclass, so Gson builds
		// SocialItem elements from the json.
		super();
		this.activity = activity;
	}
}
