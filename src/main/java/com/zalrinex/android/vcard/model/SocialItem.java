/*
 * Read-only Gson model of one list item. It has no setters or constructor arguments, so its fields
 * are filled only by deserialization.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

/**
 * 动态/公告列表的一项：标题、图标地址、计数和配图
 */
public class SocialItem {

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    /**
     * If the count key is missing, the primitive stays at 0.
     */
    @SerializedName("count")
    private int count;

    /**
     * 配图地址，以 '#' 分隔
     */
    @SerializedName("images")
    private String images;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    public String getImages() {
        return images;
    }
}
