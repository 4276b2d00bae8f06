/*
 * Holds a login reply parsed by Gson: the access token, offline messages as an array, whether the
 * password must be updated, the user's card number and the user id. Some getters rename their JSON
 * keys; for example, shouldUpdPwd is read through isPasswordUpdateRequired.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

/**
 * 登录结果，包括Access Token, v卡号, 离线消息等
 */
public class LoginResult {

    @SerializedName("accessToken")
    private String accessToken; //登录Access Token
    @SerializedName("offLineMsg")
    private OfflineMessage[] offLineMsg; // 离线消息列表
    @SerializedName("shouldUpdPwd")
    private boolean shouldUpdPwd; //是否需要更新密码

    @SerializedName("vcardNumber")
    private String vcardNumber;  //用户vcardNumber

    @SerializedName("userId")
    private long userId; //用户ID

    public String getAccessToken() {
        return accessToken;
    }


    public OfflineMessage[] getOfflineMessages() {
        return offLineMsg;
    }

    public boolean isPasswordUpdateRequired() {
        return shouldUpdPwd;
    }


    public String getVcardNumber() {
        return vcardNumber;
    }

    public long getUserId() {
        return userId;
    }
}
