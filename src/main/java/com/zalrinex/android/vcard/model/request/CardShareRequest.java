/*
 * Uses the same three JSON keys as CardShareParams but can only be built with all values. The
 * friendMobiles array is stored by reference, so later edits by the caller show up in the JSON.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 名片分享
 *
 */
public class CardShareRequest {

    /**
     * 名片ID
     */
    @SerializedName("cardId")
    private long cardId;

    /**
     * 分享的好友手机号；
     */
    @SerializedName("fMobileArr")
    private String[] friendMobiles;

    /**
     * 分享的方式
     */
    @SerializedName("shareType")
    private int shareType;

    public CardShareRequest(long cardId, String[] friendMobiles, int shareType) {
        this.cardId = cardId;
        this.friendMobiles = friendMobiles;
        this.shareType = shareType;
    }
}
