/*
 * A request body for a post made under an enterprise from a card, with an image string and text
 * content. All four values are written through setters, and the class has no getters.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

public class EnterprisePost {

    @SerializedName("enterpriseId")
    private long enterpriseId;

    @SerializedName("cardId")
    private long cardId;

    @SerializedName("image")
    private String image;

    @SerializedName("content")
    private String content;

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
