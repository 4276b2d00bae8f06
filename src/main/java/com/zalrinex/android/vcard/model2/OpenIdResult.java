/*
 * Holds the string read from the "openid" key, or null when the key is absent.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

public class OpenIdResult {
    @SerializedName("openid")
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
