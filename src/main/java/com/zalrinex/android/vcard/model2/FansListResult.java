/*
 * Holds the JSON "fansList" array as ContactItem objects; null when the reply lacks the key.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 粉丝列表
 */
public class FansListResult {
    @SerializedName("fansList")
    private ArrayList<ContactItem> fansList;

    public ArrayList<ContactItem> getFansList() {
        return fansList;
    }

}
