/*
 * Wraps one vcardNo string for a lookup. It can be set through the constructor or later through
 * setVcardNo, and stays null otherwise.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * VcardNo查询请求
 */
public class VcardNoRequest {

    /**
     * VcardNo值，名片昵称
     */
    @SerializedName("vcardNo")
    private String vcardNo;

    public VcardNoRequest(){

    }

    public VcardNoRequest(String vcardNo){
        this.vcardNo = vcardNo;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }
}
