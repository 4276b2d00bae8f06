/*
 * Holds the JSON spList array as FriendInfo entries; the package-private field can be reached
 * directly within this package.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 个人spList结果
 */
public class SpListResult {
    @SerializedName("spList")
    ArrayList<FriendInfo> spList;

    public ArrayList<FriendInfo> getSpList() {
        return spList;
    }

}
