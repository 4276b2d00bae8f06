/*
 * Gson model of an account: avatar image string, display name, and numeric card and account ids,
 * each read from the JSON key in its annotation.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {

    @SerializedName("headImg")
    private String headImg;

    @SerializedName("displayName")
    private String displayName;

    /**
     * The long ids default to 0 when the JSON omits them; the strings default to null.
     */
    @SerializedName("cardId")
    private long cardId;

    @SerializedName("accountId")
    private long accountId;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getDisplayName() {
        return displayName;
    }
}
