/*
 * Gson type token that captures HashMap<Long, VcardDetail>, so JSON can be parsed back with both
 * generic types kept.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model2.VcardDetail;

import java.util.HashMap;

class CardMapTypeToken extends TypeToken<HashMap<Long, VcardDetail>> {
	final MyCardSwapActivity activity;
	
	CardMapTypeToken(MyCardSwapActivity activity) {
		this.activity = activity;
	}
}
