/*
 * Gson fills one contact who has a V card account, matched from the address book. The fields come
 * from JSON and are exposed through read-only getters.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

/**
 * 通讯录中已注册V名片的用户
 */
public class ValidVcardUser {
    /**
     * The account id is a long, while vcardNo is kept as text.
     */
    @SerializedName("accountId")
    private long accountId;
    /**
     * auth and bindWay are integer codes taken as sent. Nothing here reads their meaning.
     */
    @SerializedName("auth")
    private int auth;
    @SerializedName("bindWay")
    private int bindWay;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("mobile")
    private String mobile; // 通讯录中的手机号码
    @SerializedName("vcardNo")
    private String vcardNo;

    public long getAccountId() {
        return accountId;
    }

    public int getAuth() {
        return auth;
    }

    public int getBindWay() {
        return bindWay;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVcardNo() {
        return vcardNo;
    }
}
