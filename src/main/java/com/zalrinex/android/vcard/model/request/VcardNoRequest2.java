/*
 * A request body carrying only a vcardNo string, set through its single setter.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

public class VcardNoRequest2 {
    @SerializedName("vcardNo")
    private String vcardNo;

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }
}
