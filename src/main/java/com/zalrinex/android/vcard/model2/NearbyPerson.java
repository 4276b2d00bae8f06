/*
 * Describes one nearby person from a Gson-parsed reply: card and account ids, name, company, job,
 * avatar, sex code, business value, distance from the current position, group id, card number and
 * attention status. groupId and attentionStatus are the only fields with setters, so those two can
 * be changed locally after parsing. All the other fields keep the server's values.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

/**
 * 附近人信息
 */
public class NearbyPerson {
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
    /**
     * Stored as an int code; which value means which sex is not defined in this class.
     */
    @SerializedName("sex")
    private int sex; //性别
    @SerializedName("business")
    private int business;
    /**
     * Parsed as a double, so fractional distances are kept; a missing key leaves 0.0.
     */
    @SerializedName("distance")
    private double distance; //与当前位置距离

    @SerializedName("groupId")
    private int groupId;
    @SerializedName("vcardNumber")
    private String vcardNumber; //V名片号
    @SerializedName("attentionStatus")
    private int attentionStatus;
    @SerializedName("partnerId")
    private long partnerId = 0;

    /*************************** getters and setters *******************************/

    public long getCardId() {
        return cardId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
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

    public int getSex() {
        return sex;
    }

    public int getBusiness() {
        return business;
    }

    public double getDistance() {
        return distance;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getVcardNumber() {
        return vcardNumber;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

}
