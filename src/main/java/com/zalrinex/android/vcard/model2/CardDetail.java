/*
 * Gson fills one row of the recommendation list from JSON: the card's id, name, job, subtitle,
 * head image and counts, all exposed through read-only getters.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐记录：被推荐的名片及推荐次数
 */
public class CardDetail {
    /**
     * The id is a long, unlike the String id in ContactItem, so code that passes it on must keep
     * 64 bits.
     */
    @SerializedName("cardId")
    private long cardId;
    @SerializedName("cardName")
    private String cardName;
    @SerializedName("cardCount")
    private int cardCount;
    @SerializedName("job")
    private String job;
    @SerializedName("subtitle")
    private String subtitle;
    /**
     * This is kept as the server sends it. Callers turn it into a full address before loading it.
     */
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("recommendCount")
    private int recommendCount; // 推荐次数

    public long getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public int getCardCount() {
        return cardCount;
    }

    public String getJob() {
        return job;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getRecommendCount() {
        return recommendCount;
    }
}
