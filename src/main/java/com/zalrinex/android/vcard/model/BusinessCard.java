/*
 * Holds every field of one business card as Gson maps it from JSON, and supports Java
 * serialization and copying. Each field is bound to the key in its @SerializedName, so a field can
 * be renamed freely but the key string must match the JSON exactly. Layout values come in A and B
 * pairs, and the rest are contact and company text. Accessors read or write fields without checks,
 * so null strings and any int pass through unchanged.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 名片的数据类
 */
public class BusinessCard implements Serializable, Cloneable {

    /**
     * Boxed Long, so a card parsed without "id" keeps null and can be told from id 0; templateId,
     * a primitive, falls back to 0 instead.
     */
    @SerializedName("id")
    private Long         cardId; //id为名片主键id
    @SerializedName("templateId")
    private long   templateId;

    @SerializedName("cardName")
    private String cardName;
    // 卡片数量
    @SerializedName("cardCount")
    private int    cardCount;
    // 背景图片A
    @SerializedName("cardImgA")
    private String cardImgA;
    // 背景图片b
    @SerializedName("cardImgB")
    private String cardImgB;
    // 背景图片类型
    @SerializedName("cardAType")
    private int    cardAType;
    /**
     * Like the other A and B ints, 0 when the JSON omits the key.
     */
    @SerializedName("cardBType")
    private int    cardBType;
    @SerializedName("cardAForm")
    private int    cardAForm;
    @SerializedName("cardBForm")
    private int    cardBForm;

    /**
     * Stored as given; no path handling is done here.
     */
    @SerializedName("qrCardPath")
    private String qrCardPath;

    @SerializedName("cardAOrientation")
    private int    cardAOrientation;

    @SerializedName("cardBOrientation")
    private int    cardBOrientation;

    @SerializedName("companyName")
    private String companyName;//公司全称
    @SerializedName("job")
    private String job;//职务
    @SerializedName("mobileTelphone")
    private String mobileTelphone;
    @SerializedName("lineTelphone")
    private String lineTelphone;
    @SerializedName("fax")
    private String fax;
    @SerializedName("workAddress")
    private String workAddress;
    @SerializedName("postcode")
    private String postcode;
    @SerializedName("email")
    private String email;
    @SerializedName("description")
    private String description;//名片描述
    @SerializedName("companyAbout")
    private String companyAbout;
    @SerializedName("qq")
    private String qq;
    @SerializedName("microblog")
    private String microblog;
    @SerializedName("province")
    private String province;//所在地址
    @SerializedName("country")
    private String country;//国家
    @SerializedName("companyHome")
    private String companyHome;//公司官网
    /**
     * Gson builds this class through its implicit no-arg constructor, so the -1 initializer holds
     * whenever "business" is missing, letting callers tell an unset value from 0.
     */
    @SerializedName("business")
    private int business=-1;//所在行业
    @SerializedName("imInfo")
    private String imInfo;
    //英文公司名
    @SerializedName("enCompanyName")
    private String enCompanyName;
    //多公司名称
    @SerializedName("companyNameList")
    protected String companyNameList;
    @SerializedName("companyLogo")
    private String companyLogo;//企业Logo图标网络链接
    /**
     * Has a getter but no setter, so its value comes only from parsing or a copy.
     */
    @SerializedName("callCount")
    private int callCount;//被拨打次数
    @SerializedName("primaryEmail")
    private String primaryEmail;
    //其他邮箱，以 '#' 分隔
    @SerializedName("otherEmails")
    private String otherEmails;

    public int getCardBForm() {
        return cardBForm;
    }
    public int getCardAOrientation() {
        return cardAOrientation;
    }
    public int getCardBOrientation() {
        return cardBOrientation;
    }
    /**
     * Shallow copy through Object.clone, which is enough here: all fields are primitives, a boxed
     * Long or immutable Strings, so setters on the copy never alter the original. Null is returned
     * only if CloneNotSupportedException is thrown, which Object.clone does not do while the class
     * implements Cloneable.
     */
    public BusinessCard copy() {
        BusinessCard obj = null;
        try {
            // super.clone() is Object.clone, not the override below, so copy and clone never call
            // each other endlessly.
            obj = (BusinessCard) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public String getImInfo() {
        return imInfo;
    }

    public String getEnCompanyName() {
        return enCompanyName;
    }

    public String getCompanyNameList() {
        return companyNameList;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    /**
     * Can be null when no id was set or parsed; unboxing that into a long throws
     * NullPointerException.
     */
    public Long getCardId(){
        return cardId;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    /**
     * Accepts null, which clears the id.
     */
    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCardCount() {
        return cardCount;
    }

    /**
     * Any int is accepted; passing -1 restores the unset default.
     */
    public void setBusiness(int business) {
        this.business = business;
    }

    public void setCardImgA(String cardImgA) {
        this.cardImgA = cardImgA;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardAType(int cardAType) {
        this.cardAType = cardAType;
    }

    public void setCardImgB(String cardImgB) {
        this.cardImgB = cardImgB;
    }

    /**
     * Public override that delegates to copy, so both return the same shallow copy; callers get an
     * Object and must cast.
     */
    @Override
    public Object clone() {
        Object o = null;
        o = this.copy();
        return o;
    }

    public String getCardImgA() {
        return cardImgA;
    }

    public void setCardBType(int cardBType) {
        this.cardBType = cardBType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCardImgB() {
        return cardImgB;
    }

    public void setCardAForm(int cardAForm) {
        this.cardAForm = cardAForm;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCardBForm(int cardBForm) {
        this.cardBForm = cardBForm;
    }

    public void setMobileTelphone(String mobileTelphone) {
        this.mobileTelphone = mobileTelphone;
    }

    public String getJob() {
        return job;
    }

    public void setCardAOrientation(int cardAOrientation) {
        this.cardAOrientation = cardAOrientation;
    }

    public void setLineTelphone(String lineTelphone) {
        this.lineTelphone = lineTelphone;
    }

    public String getMobileTelphone() {
        return mobileTelphone;
    }

    public void setCardBOrientation(int cardBOrientation) {
        this.cardBOrientation = cardBOrientation;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getLineTelphone() {
        return lineTelphone;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getFax() {
        return fax;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setCompanyAbout(String companyAbout) {
        this.companyAbout = companyAbout;
    }

    public int getBusiness() {
        return business;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDescription() {
        return description;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCompanyAbout() {
        return companyAbout;
    }

    public void setCompanyHome(String companyHome) {
        this.companyHome = companyHome;
    }

    /**
     * qq and microblog have getters but no setters, so they come only from parsing or a copy.
     */
    public String getQq() {
        return qq;
    }

    public void setQrCardPath(String qrCardPath) {
        this.qrCardPath = qrCardPath;
    }

    public String getMicroblog() {
        return microblog;
    }

    public void setImInfo(String imInfo) {
        this.imInfo = imInfo;
    }

    public String getProvince() {
        return province;
    }

    public void  setEnCompanyName(String enCompanyName) {
        this.enCompanyName = enCompanyName;
    }

    public String getCountry() {
        return country;
    }

    public void setCompanyNameList(String companyNameList) {
        this.companyNameList = companyNameList;
    }

    public String getCompanyHome() {
        return companyHome;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public long getTemplateId() {
        return templateId;
    }

    public String getQrCardPath() {
        return qrCardPath;
    }

    public int getCardAType() {
        return cardAType;
    }

    public int getCardBType() {
        return cardBType;
    }

    public int getCardAForm() {
        return cardAForm;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public void setOtherEmails(String otherEmails) {
        this.otherEmails = otherEmails;
    }

    /**
     * Returns the raw joined string; splitting on '#' is left to callers.
     */
    public String getOtherEmails() {
        return otherEmails;
    }




}
