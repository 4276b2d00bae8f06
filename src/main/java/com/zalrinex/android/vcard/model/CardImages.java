/*
 * Holds three CardFormMetrics values read from the JSON keys "45x90", "54x90" and "94x90". A key
 * absent from the JSON leaves its field null, and each getter returns its field unchanged.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

public class CardImages {

    @SerializedName("45x90")
    private CardFormMetrics image45x90;

    @SerializedName("54x90")
    private CardFormMetrics image54x90;

    @SerializedName("94x90")
    private CardFormMetrics image94x90;

    public CardFormMetrics getImage45x90() {
        return image45x90;
    }

    public CardFormMetrics getImage54x90() {
        return image54x90;
    }

    public CardFormMetrics getImage94x90() {
        return image94x90;
    }
}
