/*
 * Represents one chat message that arrived while the user was offline and is delivered inside the
 * login reply. It carries the recipient account; the sender's card, account, name and avatar; a
 * type code, the content, send date, a loseTime value, a tag id and a result code. Every field has
 * both a setter and a getter. An instance can therefore be built locally field by field, as well
 * as parsed by Gson from the annotated keys.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

/**
 * 离线聊天信息，来自用户登录
 */
public class OfflineMessage {

    /**
     * The ids are longs, and each stays 0 when its key is missing from the JSON.
     */
    @SerializedName("toAccountId")
    private long toAccountId;
    @SerializedName("fromCardId")
    private long fromCardId;
    /**
     * type and result are plain int codes with no constants defined here; callers interpret them.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("data")
    private String data;  //聊天内容
    /**
     * Kept as the raw string from the JSON, not parsed into a date type, so callers must format or
     * compare it themselves.
     */
    @SerializedName("sendDate")
    private String sendDate;
    @SerializedName("loseTime")
    private long loseTime;
    @SerializedName("fromAccountId")
    private long fromAccountId;
    @SerializedName("fromName")
    private String fromName;
    @SerializedName("fromHeadImg")
    private String fromHeadImg;
    @SerializedName("tagId")
    private long tagId;
    @SerializedName("result")
    private int result;

    /*************************** setter list begin ********************************/

    public void setData(String data) {
        this.data = data;
    }

    public void setToAccountId(long toAccountId) {
        this.toAccountId = toAccountId;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setFromCardId(long fromCardId) {
        this.fromCardId = fromCardId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLoseTime(long loseTime) {
        this.loseTime = loseTime;
    }

    public void setFromHeadImg(String fromHeadImg) {
        this.fromHeadImg = fromHeadImg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setFromAccountId(long fromAccountId) {
        this.fromAccountId = fromAccountId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }
    /*************************** setter list end ********************************/

    /*************************** getter list begin ********************************/
    public long getToAccountId() {
        return toAccountId;
    }

    public long getFromCardId() {
        return fromCardId;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public String getSendDate() {
        return sendDate;
    }

    public long getLoseTime() {
        return loseTime;
    }

    public long getFromAccountId() {
        return fromAccountId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromHeadImg() {
        return fromHeadImg;
    }

    public long getTagId() {
        return tagId;
    }

    public int getResult() {
        return result;
    }
    /*************************** getter list end ********************************/

}
