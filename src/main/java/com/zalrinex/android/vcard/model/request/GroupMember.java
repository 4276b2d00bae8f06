/*
 * One member entry pairing a card id with an account id. It can also hold a message group id and a
 * member id, the latter sent under the key "id".
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

public class GroupMember {

    /**
     * 名片ID
     */
    @SerializedName("cardId")
    private long cardId;

    /**
     * 账号ID
     */
    @SerializedName("accountId")
    private long accountId;

    @SerializedName("messageGroupId")
    private long messageGroupId;

    /**
     * 成员ID
     */
    @SerializedName("id")
    private long memberId;

    /**
     * Leaves every id at 0; Gson can build members through it.
     */
    public GroupMember() {
    }

    public GroupMember(long cardId, long accountId) {
        this.cardId = cardId;
        this.accountId = accountId;
    }

    public GroupMember(long cardId, long accountId, long messageGroupId, long memberId) {
        this.cardId = cardId;
        this.accountId = accountId;
        this.messageGroupId = messageGroupId;
        this.memberId = memberId;
    }

    public long getCardId() {
        return cardId;
    }

    /**
     * The only setter, so a message group can be attached to a member built with the two-argument
     * constructor.
     */
    public void setMessageGroupId(long messageGroupId) {
        this.messageGroupId = messageGroupId;
    }

    public long getAccountId() {
        return accountId;
    }
}
