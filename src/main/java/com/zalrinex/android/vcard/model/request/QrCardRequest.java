/*
 * A request body pairing a myQr string with a cardId, both fixed by the constructor.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

public class QrCardRequest {
    @SerializedName("myQr")
    private String myQr;

    @SerializedName("cardId")
    private long cardId;

    public QrCardRequest(String myQr, long cardId){
        this.myQr = myQr;
        this.cardId = cardId;
    }
}
