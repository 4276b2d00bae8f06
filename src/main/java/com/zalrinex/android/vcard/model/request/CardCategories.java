/*
 * Receives card templates under the nine JSON keys V10001 to V10009 and offers them as one list.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.CardTemplate;

import java.util.ArrayList;

/**
 * 名片样式
 *
 */
public class CardCategories {

    @SerializedName("V10001")
    private CardTemplate category1;

    @SerializedName("V10002")
    private CardTemplate category2;


    @SerializedName("V10003")
    private CardTemplate category3;

    @SerializedName("V10004")
    private CardTemplate category4;

    @SerializedName("V10005")
    private CardTemplate category5;

    @SerializedName("V10006")
    private CardTemplate category6;

    @SerializedName("V10007")
    private CardTemplate category7;

    @SerializedName("V10008")
    private CardTemplate category8;

    @SerializedName("V10009")
    private CardTemplate category9;

    /**
     * Cache that getCategories fills from the nine fields.
     */
    private ArrayList<CardTemplate> categories;

    /**
     * The first call builds a list of exactly nine entries in key order, with null wherever a key
     * was missing from the JSON. Later calls return that same list, so a change made to it is seen
     * by every caller, and later edits to the fields are not.
     */
    public ArrayList<CardTemplate> getCategories() {
        if (ValueUtils.isNull(categories)) {
            categories = new ArrayList<CardTemplate>();
            categories.add(category1);
            categories.add(category2);
            categories.add(category3);
            categories.add(category4);
            categories.add(category5);
            categories.add(category6);
            categories.add(category7);
            categories.add(category8);
            categories.add(category9);
        }

        return categories;
    }
}
