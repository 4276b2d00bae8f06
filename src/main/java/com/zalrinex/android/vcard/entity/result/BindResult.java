/*
 * Gson fills these fields from the JSON keys named in each SerializedName annotation; the class
 * has no setters, so its values come only from deserializing a reply.
 */
package com.zalrinex.android.vcard.entity.result;

import com.google.gson.annotations.SerializedName;

/**
 * 手机绑定结果：绑定后的帐号、绑定方式和新的登录令牌
 */
public class BindResult {

    @SerializedName("accountId")
    private long accountId;

    /**
     * 绑定方式，与用户已有的绑定方式按位合并
     */
    @SerializedName("bindWay")
    private int bindWay;

    @SerializedName("token")
    private String token;

    public long getAccountId() {
        return accountId;
    }

    public int getBindWay() {
        return bindWay;
    }

    public String getToken() {
        return token;
    }
}
