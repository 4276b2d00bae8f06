/*
 * A Gson TypeToken subclass whose getType yields ArrayList<ContactField>, for parsing JSON lists.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ProtocolListType extends TypeToken<ArrayList<ContactField>> {
	final UserCard owner;
    
	ProtocolListType(UserCard usercard) {
		super();
		owner = usercard;
	}
}
