/*
 * Gson TypeToken subclass that captures the generic type ArrayList<ContactField>, so a JSON list
 * can be parsed into that type. The activity field is never read.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model.ContactField;

import java.util.ArrayList;

class CardInfoTypeToken extends TypeToken<ArrayList<ContactField>> {

	final NewCardInfomationActivity activity;

	CardInfoTypeToken(NewCardInfomationActivity activity){
		this.activity = activity;
	}
	
}
