/*
 * Wraps the JSON urlList array of UrlEntry pairs; getUrlList returns null when the reply omits it.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 平台URL结果
 */
public class UrlListResult {

    @SerializedName("urlList")
    private ArrayList<UrlEntry> urlList;

    public ArrayList<UrlEntry> getUrlList() {
        return urlList;
    }

}
