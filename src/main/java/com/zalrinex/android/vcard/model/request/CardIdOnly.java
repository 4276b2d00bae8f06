/*
 * A request body holding a single cardId, set once in the constructor.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

public class CardIdOnly {
    @SerializedName("cardId")
    private long cardId;

    public CardIdOnly(long cardId) {
        this.cardId = cardId;
    }
}
