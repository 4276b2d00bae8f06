/*
 * Gson type token for ArrayList<NearbyPerson>, created by LoadNearbyTask. The stored task
 * reference is not read here.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model2.NearbyPerson;

import java.util.ArrayList;

class NearbyPersonListType extends TypeToken<ArrayList<NearbyPerson>>{

	final LoadNearbyTask outerTask;

	NearbyPersonListType(LoadNearbyTask task) {
		this.outerTask = task;
	}
}
