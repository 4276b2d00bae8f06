/*
 * Pairs a mobile number with the SMS code to check. Both are fixed at construction, with no
 * setters, and sent as given.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 短信验证码验证请求
 *
 */
public class SmsVerifyRequest {

    /**手机号码*/
    @SerializedName("mobile")
    private String mobile;

    /**
     * 短信验证码
     */
    @SerializedName("smsVerifyCode")
    private String smsVerifyCode;

    public SmsVerifyRequest(String mobile, String smsVerifyCode) {
        this.mobile = mobile;
        this.smsVerifyCode = smsVerifyCode;
    }
}
