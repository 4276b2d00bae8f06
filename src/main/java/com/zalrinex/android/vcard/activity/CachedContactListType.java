/*
 * Gson type token that captures ArrayList<ContactInfo>, so the cached JSON list is decoded with
 * its element type intact.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import com.zalrinex.android.vcard.model.ContactInfo;

class CachedContactListType extends TypeToken<ArrayList<ContactInfo>> {

    final CachedContactsLoadTask parent;

    CachedContactListType(CachedContactsLoadTask parent) {
        this.parent = parent;
    }
}
