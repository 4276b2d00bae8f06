/*
 * Pairs a URL with a contact value taken from one JSON object; both are read-only after Gson
 * parses them.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

public class UrlEntry {

    @SerializedName("url")
    private String url; //网址

    /**
     * Kept as a string, so leading zeros or symbols in the number are preserved.
     */
    @SerializedName("mobile")
    private String mobile; //联系方式

    /*************************** getters list begin ********************************/
    public String getUrl() {
        return url;
    }

    public String getMobile() {
        return mobile;
    }

    /*************************** getters list end ********************************/
}
