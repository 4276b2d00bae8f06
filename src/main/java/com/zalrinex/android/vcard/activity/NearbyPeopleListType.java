package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;

import com.zalrinex.android.vcard.model2.NearbyPerson;

import java.util.ArrayList;

/**
 * Used by Gson to de-serialize a list of nearby people from the json data.
 */
class NearbyPeopleListType extends TypeToken<ArrayList<NearbyPerson>> {

	/**Holder of the outer class*/
	final NewNearbyPeopleActivity activity;
	
	/**
	 * Initialises member variables.
	 * @param activity
	 */
	NearbyPeopleListType(NewNearbyPeopleActivity activity) {
		// TypeToken reads ArrayList<NearbyPerson> from this subclass's generic superclass, so Gson
		// can build NearbyPerson elements instead of untyped maps.
		super();
		this.activity = activity;
	}
}
