/*
 * Holds the fields that are sent for an account-and-password login. Gson writes each field under
 * its @SerializedName key, so renaming a Java field leaves the JSON key as it is.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 登录请求（帐号密码登录、注册后登录）
 */
public class LoginRequest {

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    @SerializedName("signName")
    private String signName;

    /**
     * 设备ID
     */
    @SerializedName("clientId")
    private String clientId;

    /**
     * All four values are stored as given, with no check for null or empty; Gson leaves out null
     * fields by default.
     */
    public LoginRequest(String username, String password, String signName, String clientId) {
        this.username = username;
        this.password = password;
        this.signName = signName;
        this.clientId = clientId;
    }
}
