/*
 * A request body with one cardId field, fixed by its constructor and serialized under the key
 * cardId.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

public class CardIdRequest {

    @SerializedName("cardId")
    private long cardId;

    public CardIdRequest(long cardId) {
        this.cardId = cardId;
    }
}
