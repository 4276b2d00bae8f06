/*
 * Carries a single setting value from the JSON setting key as a raw string.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

public class SettingResult {

    @SerializedName("setting")
    private String setting;

    public String getSetting() {
        return setting;
    }

}
