/*
 * Gson type token that captures the generic type ArrayList<ContactField>, so a JSON array can be
 * parsed into that list type.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model.ContactField;

import java.util.ArrayList;

class CardFieldListTypeToken extends TypeToken<ArrayList<ContactField>> {

    final NewCardInfomationEditActivity activity;

    CardFieldListTypeToken(NewCardInfomationEditActivity activity) {
        this.activity = activity;
    }

}
