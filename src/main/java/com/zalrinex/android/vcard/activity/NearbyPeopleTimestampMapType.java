package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Used by Gson to de-serialize a map of string keys to long values from the json data.
 */
class NearbyPeopleTimestampMapType extends
		TypeToken<Map<String, Long>> {

	/**Holder of the outer class*/
	final NewNearbyPeopleActivity activity;
	
	/**
	 * Initialises member variables.
	 * @param activity
	 */
	NearbyPeopleTimestampMapType(NewNearbyPeopleActivity activity) {
		// TypeToken reads the Map<String, Long> type argument from this subclass's generic
		// superclass, so Gson keeps the key and value types. The activity field plays no part in
		// that.
		super();
		this.activity = activity;
	}
}
