/*
 * Subclassing TypeToken keeps ArrayList<ContactInfo> at run time, so getType() gives
 * EnterpriseDetailParseTask the full list type for Gson.
 */
package com.zalrinex.android.vcard.activity;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.vcard.model2.ContactInfo;

import java.util.ArrayList;

class EnterpriseDetailMemberTypeToken extends TypeToken<ArrayList<ContactInfo>> {
    final EnterpriseDetailParseTask parentTask;

    EnterpriseDetailMemberTypeToken(EnterpriseDetailParseTask task) {
        this.parentTask = task;
    }
}
