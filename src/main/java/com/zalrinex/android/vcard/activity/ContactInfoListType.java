/*
 * Gson type token for an ArrayList of ContactInfo, so a JSON list can be deserialized with its
 * element type kept.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model2.ContactInfo;

import java.util.ArrayList;

/**
 * 联系方式数据类型
 */
class ContactInfoListType extends TypeToken<ArrayList<ContactInfo>> {

	final NewMyUnitMemberActivity activity;

	ContactInfoListType(NewMyUnitMemberActivity activity) {
		this.activity = activity;
	}
	
}
