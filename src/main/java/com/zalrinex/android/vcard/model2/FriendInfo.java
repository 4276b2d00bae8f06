/*
 * Carries a person's card and account ids, name, company, job, avatar URL and a friend status
 * value, parsed by Gson from the annotated keys. Only friend has a setter, so the friendship
 * status can be updated locally after parsing. The remaining fields keep the values the server
 * sent, and each field missing from the JSON keeps its default of null or 0.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

/**
 * 个人简要信息及好友状态
 */
public class FriendInfo {
    @SerializedName("cardId")
    private long cardId;
    @SerializedName("accountId")
    private long accountId;
    @SerializedName("personName")
    private String personName; //姓名
    @SerializedName("companyName")
    private String companyName; //公司名
    @SerializedName("job")
    private String job; //职务
    @SerializedName("headImg")
    private String headImg; //头像URL
    @SerializedName("friend")
    private int friend;

    @SerializedName("partnerId")
    private long partnerId = 0;

    /*************************** getters and setters *******************************/

    public long getCardId() {
        return cardId;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getJob() {
        return job;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getFriend() {
        return friend;
    }

}
