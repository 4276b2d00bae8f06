/*
 * A Gson model linking a card to an enterprise. It holds a record id, cardId, enterpriseId,
 * accountId and a description, all exposed through getters and setters.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

public class EnterpriseCardRecord {
    /**
     * A boxed Long, so getId returns null until setId or Gson supplies a value, while setId takes
     * a primitive long and boxes it.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("cardId")
    private long cardId;

    @SerializedName("enterpriseId")
    private long enterpriseId;

    @SerializedName("description")
    private String description;

    @SerializedName("accountId")
    private long accountId;

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getDescription() {
        return description;
    }
}
