/*
 * Gson type token that captures HashMap<Long, VcardDetail>, so the swap result screen can parse
 * JSON with both generic types kept.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model2.VcardDetail;

import java.util.HashMap;

class ResultCardMapTypeToken extends TypeToken<HashMap<Long, VcardDetail>> {

	final MyCardSwapResultActivity activity;
	
	ResultCardMapTypeToken(MyCardSwapResultActivity activity) {
		this.activity = activity;
	}
}
