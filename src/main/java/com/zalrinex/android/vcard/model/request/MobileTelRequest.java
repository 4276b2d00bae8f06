/*
 * Wraps one mobile number under the JSON key "mobileTel", fixed at construction.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 手机号 - 账号请求
 */
public class MobileTelRequest {

    @SerializedName("mobileTel")
    private String mobileTel;

    public MobileTelRequest(String mobileTel){
        this.mobileTel =  mobileTel;
    }
}
