/*
 * A request body for sending a card. The constructor sets cardId, the int sendType and the float
 * cweAngle, and each is serialized under its own field name.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

public class CardSendRequest {

    @SerializedName("cardId")
    private long cardId;

    @SerializedName("sendType")
    private int sendType;

    @SerializedName("cweAngle")
    private float cweAngle;

    public CardSendRequest(long cardId, int sendType, float cweAngle) {
        this.cardId = cardId;
        this.sendType = sendType;
        this.cweAngle = cweAngle;
    }




}
