/*
 * Gson TypeToken that captures ArrayList<BackupLogEntry>, so a JSON array parses into typed backup
 * log entries rather than generic maps.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model2.BackupLogEntry;

import java.util.ArrayList;

class CardcaseListTypeToken extends TypeToken<ArrayList<BackupLogEntry>> {

    final BackupLogCallback outer;

    CardcaseListTypeToken(BackupLogCallback outer) {
        this.outer = outer;
    }
}
