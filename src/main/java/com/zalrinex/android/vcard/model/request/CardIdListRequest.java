/*
 * A Gson request body carrying two lists of card ids under the keys cardIdList and
 * contactCardIdList. The no-arg constructor leaves both lists null, and the other constructor
 * stores the given lists.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CardIdListRequest {

    @SerializedName("cardIdList")
    private ArrayList<Long> cardIdList;

    @SerializedName("contactCardIdList")
    private ArrayList<Long> contactCardIdList;

    public CardIdListRequest() {
    }

    public CardIdListRequest(ArrayList<Long> cardIdList, ArrayList<Long> contactCardIdList) {
        this.cardIdList = cardIdList;
        this.contactCardIdList = contactCardIdList;
    }
}
