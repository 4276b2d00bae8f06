/*
 * Describes one member of a message group as parsed from JSON, with setters for building one
 * locally. getDisplayName lazily fills displayName from surname plus firstName and keeps the
 * result. toContactEntry copies the four ids into the request-side GroupMember type.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.util.ValueUtils;

public class GroupMember {
    @SerializedName("id")
    private long id;
    @SerializedName("messageGroupId")
    private long messageGroupId;
    @SerializedName("cardId")
    private long cardId;
    @SerializedName("accountId")
    private long accountId;
    @SerializedName("memberRole")
    private int memberRole;
    @SerializedName("surname")
    private String surname;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("headImg")
    private String headImg;
    /**
     * Not annotated, so under Gson's default rules it maps to a "displayName" key; when that key
     * is absent, getDisplayName derives the value.
     */
    private String displayName;

    public long getId() {
        return id;
    }

    public void setMemberRole(int memberRole) {
        this.memberRole = memberRole;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public long getMessageGroupId() {
        return messageGroupId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setMessageGroupId(long messageGroupId) {
        this.messageGroupId = messageGroupId;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public int getMemberRole() {
        return memberRole;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Rebuilds only while displayName is empty. Once the names yield text, the value is cached,
     * and a value given through setDisplayName wins over the names. If both names are empty, the
     * rebuild repeats on every call and returns "".
     */
    public String getDisplayName() {
        if(ValueUtils.isEmpty(displayName)){
            displayName = buildDisplayName();
        }
        return displayName;
    }

    /**
     * Joins surname then firstName with no separator, so "Li" and "Ming" give "LiMing"; nickName
     * plays no part.
     */
    public String buildDisplayName() {
        String dispName = "";
        if (ValueUtils.isNotEmpty(surname)) {
            dispName += surname;
        }
        if (ValueUtils.isNotEmpty(firstName)) {
            dispName += firstName;
        }
        return dispName;
    }

    /**
     * Passes cardId, accountId, messageGroupId and id in that positional order, which must match
     * the request GroupMember constructor. Names, role and head image are not carried over.
     */
    public com.zalrinex.android.vcard.model.request.GroupMember toContactEntry() {
        return new com.zalrinex.android.vcard.model.request.GroupMember(cardId, accountId, messageGroupId, id);
    }
}
