/*
 * A request body for a card swap that sends one cardId, a list of other card ids and an int
 * swapWay, all fixed by the constructor. The list reference is stored as given.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CardSwapRequest {

    @SerializedName("cardId")
    private long cardId;

    @SerializedName("cardIdList")
    private ArrayList<Long> cardIdList;

    @SerializedName("swapWay")
    private int swapWay;


    public CardSwapRequest(long cardId, ArrayList<Long> cardIdList, int swapWay) {
        this.cardId = cardId;
        this.cardIdList = cardIdList;
        this.swapWay = swapWay;
    }
}
