/*
 * Outgoing body for creating or updating a card, including the group it belongs to and the
 * settings for the front and back images. Every field has a setter and none has a getter. Under
 * Gson's default settings, string fields left null are omitted from the JSON. The int and long
 * fields are always written, as zero when never set.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 建立或更新名片
 *
 */
public class CardInfoRequest {

    /**
     * Sent as 0 when setGroupId is never called, because a long cannot be left out.
     */
    @SerializedName("groupId")
    private long groupId;

    @SerializedName("groupName")
    private String groupName;

    /**
     * Protected, as are firstName and companyNameList, so subclasses can reach them without
     * setters.
     */
    @SerializedName("surname")
    protected String surname;
    @SerializedName("firstName")
    protected String firstName;
    /**
     * 英文名称
     */
    @SerializedName("enName")
    private String enName;

    /**
     * 名片图片的名字
     */
    @SerializedName("cardImgA")
    private String cardImgA;

    /**
     * 名片反面的图片名字
     */
    @SerializedName("cardImgB")
    private String cardImgB;

    /**
     * 名片的正面类型
     */
    @SerializedName("cardAType")
    private int cardAType;
    /**
     * 名片反面的图片类型
     */
    @SerializedName("cardBType")
    private int cardBType;


    /**
     * 名片的正面样式
     */
    @SerializedName("cardAForm")
    private int cardAForm;

    /**
     * 名片反面的图片样式
     */
    @SerializedName("cardBForm")
    private int cardBForm;

    /**
     * 名片的正面朝向
     */
    @SerializedName("cardAOrientation")
    private int cardAOrientation;

    /**
     * 名片反面的图片朝向
     */
    @SerializedName("cardBOrientation")
    private int cardBOrientation;

    /**
     * 所在单位
     */
    @SerializedName("companyName")
    private String companyName;

    /**
     * 英文公司名称
     */
    @SerializedName("enCompanyName")
    private String enCompanyName;

    /**
     * 职务
     */
    @SerializedName("job")
    private String job;

    /**
     * 手机
     */
    @SerializedName("mobileTelphone")
    private String mobileTelphone;

    /**
     * 座机
     */
    @SerializedName("lineTelphone")
    private String lineTelphone;

    /**
     * 传真
     */
    @SerializedName("fax")
    private String fax;

    /**
     * 单位街道地址
     */
    @SerializedName("workAddress")
    private String workAddress;

    /**
     * 邮编
     */
    @SerializedName("postcode")
    private String postcode;

    /**
     * EMAIL
     */
    @SerializedName("email")
    private String email;

    /**
     * 所处行业
     */
    @SerializedName("business")
    private int business;

    /**
     * 介绍
     */
    @SerializedName("description")
    private String description;

    /**
     * 公司介绍
     */
    @SerializedName("companyAbout")
    private String companyAbout;

    @SerializedName("province")
    private String province;

    /**
     * 现在所在城市
     */
    @SerializedName("country")
    private String country;

    /**
     * 公司主页
     */
    @SerializedName("companyHome")
    private String companyHome;


    /**
     * 公司LOGO
     */
    @SerializedName("companyLogo")
    private String companyLogo;

    /**
     * IM信息
     */
    @SerializedName("imInfo")
    private String imInfo;

    /**
     * 所在单位列表
     */
    @SerializedName("companyNameList")
    protected String companyNameList;

    /**
     * Each side is described by three ints (type, form and orientation), and each front-side
     * setter has a matching back-side setter. A side whose values are never set is sent as zeros.
     */
    public void setCardAType(int cardAType) {
        this.cardAType = cardAType;
    }

    /**
     * Stored as given. Nothing ties it to groupName, so the two can be set independently.
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setCardBType(int cardBType) {
        this.cardBType = cardBType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setCardAForm(int cardAForm) {
        this.cardAForm = cardAForm;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setCardBForm(int cardBForm) {
        this.cardBForm = cardBForm;
    }

    /**
     * Image names are strings, kept apart from the int type, form and orientation of the same
     * side.
     */
    public void setCardImgA(String cardImgA) {
        this.cardImgA = cardImgA;
    }

    public void setCardAOrientation(int cardAOrientation) {
        this.cardAOrientation = cardAOrientation;
    }

    public void setCardImgB(String cardImgB) {
        this.cardImgB = cardImgB;
    }

    public void setCardBOrientation(int cardBOrientation) {
        this.cardBOrientation = cardBOrientation;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * business is the only int among the company fields, so an unset value is sent as 0 rather
     * than omitted.
     */
    public void setBusiness(int business) {
        this.business = business;
    }

    public void setJob(String job) {
        this.job = job;
    }

    /**
     * Mobile, line phone and fax are each a single free-form string, with no format check.
     */
    public void setMobileTelphone(String mobileTelphone) {
        this.mobileTelphone = mobileTelphone;
    }

    public void setLineTelphone(String lineTelphone) {
        this.lineTelphone = lineTelphone;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCompanyAbout(String companyAbout) {
        this.companyAbout = companyAbout;
    }

    /**
     * Province and country are independent strings; nothing here keeps them consistent.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCompanyHome(String companyHome) {
        this.companyHome = companyHome;
    }

    public void setImInfo(String imInfo) {
        this.imInfo = imInfo;
    }

    /**
     * The company list is one string, not a collection, so any multi-company format is left to the
     * caller.
     */
    public void setCompanyNameList(String companyNameList) {
        this.companyNameList = companyNameList;
    }

    public void setEnCompanyName(String enCompanyName) {
        this.enCompanyName = enCompanyName;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    /**
     * Like setGroupId, this only stores the value. The JSON is formed from whatever fields are set
     * when the object is serialized.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
