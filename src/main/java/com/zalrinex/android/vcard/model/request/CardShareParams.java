/*
 * Body for sharing a card with friends by mobile number. The no-argument constructor leaves cardId
 * and shareType at 0 and the mobile array null. The full constructor stores the given array
 * itself, not a copy.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 名片分享
 *
 */
public class CardShareParams {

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


    public CardShareParams(){

    }

    public CardShareParams(long cardId, String[] friendMobiles, int shareType) {
        this.cardId = cardId;
        this.friendMobiles = friendMobiles;
        this.shareType = shareType;
    }
}
