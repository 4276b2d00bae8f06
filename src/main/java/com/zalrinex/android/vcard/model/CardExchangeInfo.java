/*
 * Gson model of a card exchange request. It has setters but no getters, so its values are read
 * back only through the annotated Gson keys.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

/**
 * 交换名片请求：对方的帐号、名片、头像和姓名
 */
public class CardExchangeInfo {

    /**
     * Because this is a primitive, an unset id is written as 0, while unset strings stay null.
     */
    @SerializedName("accountId")
    private long accountId;

    @SerializedName("cardId")
    private long cardId;

    @SerializedName("headImg")
    private String headImg;

    @SerializedName("name")
    private String name;

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setName(String name) {
        this.name = name;
    }
}
