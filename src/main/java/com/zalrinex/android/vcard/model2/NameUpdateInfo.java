/*
 * Carries the single int read from "updNameTime", which is 0 when the key is absent.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

public class NameUpdateInfo {
    @SerializedName("updNameTime")
    private int updNameTime;

    public int getUpdNameTime() {
        return updNameTime;
    }
}
