/*
 * Gson type token that carries the full generic type ArrayList<ContactField>, so a JSON array can
 * be parsed into that list type despite erasure.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model.ContactField;

import java.util.ArrayList;

class CardListTypeToken extends
		TypeToken<ArrayList<ContactField>> {

	final MyCardDetailEditActivity activity;

	CardListTypeToken(MyCardDetailEditActivity activity) {
		this.activity = activity;
	}
}
