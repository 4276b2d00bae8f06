package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model.ListItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gson TypeToken that captures the full generic type HashMap<Integer, ArrayList<ListItem>>. With
 * it, a JSON map of lists parses with its element types kept.
 */
class CardcaseGroupMapTypeToken extends TypeToken<HashMap<Integer, ArrayList<ListItem>>> {

    final BackupLogCallback outer;

    CardcaseGroupMapTypeToken(BackupLogCallback outer) {
        this.outer = outer;
    }
}
