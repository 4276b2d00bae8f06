/*
 * Holds the JSON recommendRecordList array of CardDetail objects, exposed as getRecommendRecords;
 * null when the key is missing.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 获取推荐人列表
 */
public class RecommendResult {
    @SerializedName("recommendRecordList")
    private ArrayList<CardDetail> recommendRecordList;

    public ArrayList<CardDetail> getRecommendRecords() {
        return recommendRecordList;
    }
}
