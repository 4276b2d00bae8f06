/*
 * Wraps a list of mobile number strings under the JSON key "mobileList"; the caller's list is
 * stored as given.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MobileListRequest {

    @SerializedName("mobileList")
    private ArrayList<String> mobileList;

    public MobileListRequest(ArrayList<String> mobileList) {
        this.mobileList = mobileList;
    }
}
