/*
 * Captures the generic type ArrayList<ContactField> so the holder's bindData can have JsonUtils
 * parse the IM-info JSON into that list.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model.ContactField;

import java.util.ArrayList;

/**
 * Subclassing TypeToken keeps the generic argument at runtime, which getType then returns.
 */
class PersonItemListTypeToken extends TypeToken<ArrayList<ContactField>> {

    private final UserInfoViewHolder holder;

    PersonItemListTypeToken(final UserInfoViewHolder vh) {
        this.holder = vh;
    }

}
