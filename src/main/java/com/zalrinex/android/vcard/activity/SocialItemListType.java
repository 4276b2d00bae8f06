/*
 * Gson type token for an ArrayList of SocialItem, keeping the element type when a JSON list is
 * deserialized.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model.SocialItem;

import java.util.ArrayList;

/**
 * SocialItem列表的Gson数据类型
 */
class SocialItemListType extends TypeToken<ArrayList<SocialItem>> {

	final NewMyUnitActivity activity;

	SocialItemListType(NewMyUnitActivity activity) {
		this.activity = activity;
	}
	
}
