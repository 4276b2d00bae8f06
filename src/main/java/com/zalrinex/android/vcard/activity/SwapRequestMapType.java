/*
 * Gson type token for a map from String to Long. The stored activity is not read here.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class SwapRequestMapType extends TypeToken<Map<String, Long>> {

	final CardcaseNearbyPersonActivity activity;

	SwapRequestMapType(CardcaseNearbyPersonActivity activity) {
		this.activity = activity;
	}
}
