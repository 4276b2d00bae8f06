/*
 * Registration request built entirely by the constructor and written out by Gson. It has no
 * getters or setters.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 注册验证请求
 */
public class AuthRequest {

    /**
     * 手机号码或邮箱
     */
    @SerializedName("username")
    private String username;

    /**
     * Stored and sent exactly as given. This class neither hashes nor checks it.
     */
    @SerializedName("password")
    private String password;

    /**
     * 1 手机注册, 2 邮箱注册, 3 云端验证注册
     */
    @SerializedName("type")
    private int type;

    /**
     * 邀请码，可为空
     */
    @SerializedName("inviteCode")
    private String inviteCode;

    /**
     * Under Gson's defaults, a null inviteCode is left out of the JSON.
     */
    public AuthRequest(String username, String password, int type, String inviteCode) {
        this.username = username;
        this.password = password;
        this.type = type;
        this.inviteCode = inviteCode;
    }
}
