/*
 * Wraps a JSON "cardList" array of BusinessCard objects parsed by Gson. The whole list can be
 * replaced through the setter.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.vcard.model.BusinessCard;

import java.util.ArrayList;

public class CardListResult {

    /**
     * Null when the reply lacks the key.
     */
    @SerializedName("cardList")
    private ArrayList<BusinessCard> cardList;

    public ArrayList<BusinessCard> getCardList() {
        return cardList;
    }

    public void setCardList(ArrayList<BusinessCard> cardList) {
        this.cardList = cardList;
    }
}
