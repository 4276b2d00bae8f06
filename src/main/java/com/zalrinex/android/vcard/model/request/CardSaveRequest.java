/*
 * Snapshot of a BusinessCard taken for a create or update request. The constructor copies all 33
 * fields from the card, and copyCard or clone yields a duplicate. Every field is a primitive, a
 * String or a Long, so the shallow copy made by Object.clone shares no mutable state with the
 * original. There are no setters or getters, so the values fixed at construction are the ones
 * serialized.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.vcard.model.BusinessCard;

/**
 * 名片创建或更新请求
 *
 */
public class CardSaveRequest implements Cloneable {

    /**
     * 名片ID
     */
    @SerializedName("id")
    private Long cardId;

    /**
     * 名片名称
     */
    @SerializedName("cardName")
    private String cardName;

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
     * Protected, so subclasses can reach it directly; the other fields are private.
     */
    @SerializedName("companyNameList")
    protected String companyNameList;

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
    private int business = -1;

    /**
     * 单位介绍
     */
    @SerializedName("description")
    private String description;

    /**
     * 公司介绍
     */
    @SerializedName("companyAbout")
    private String companyAbout;

    /**
     * QQ
     */
    @SerializedName("qq")
    private String qq;

    /**
     * 微博
     */
    @SerializedName("microblog")
    private String microblog;

    /**
     * 省
     */
    @SerializedName("province")
    private String province;

    /**
     * 所属城市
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
     * Unlike cardId this is a primitive, so the "templateId" key is always present in the JSON.
     */
    @SerializedName("templateId")
    private long templateId;

    @SerializedName("imInfo")
    private String imInfo;

    /**
     * primaryEmail and otherEmails are copied alongside email as separate strings; none is derived
     * from another.
     */
    @SerializedName("primaryEmail")
    private String primaryEmail;

    @SerializedName("otherEmails")
    private String otherEmails;


    /**
     * card must not be null, because its getters are called directly. The initial business value
     * of -1 is overwritten here by the card's value.
     */
    public CardSaveRequest(BusinessCard card){
        // cardId is a boxed Long, so a null id leaves the "id" key out of default Gson output,
        // unlike the primitive fields.
        this.cardId = card.getCardId();
        this.cardName = card.getCardName();
        this.cardImgA = card.getCardImgA();
        this.cardImgB = card.getCardImgB();
        this.cardAType = card.getCardAType();
        this.cardBType = card.getCardBType();
        this.cardAForm = card.getCardAForm();
        this.cardBForm = card.getCardBForm();
        this.cardAOrientation = card.getCardAOrientation();
        this.cardBOrientation = card.getCardBOrientation();
        this.companyName = card.getCompanyName();
        this.job = card.getJob();
        this.mobileTelphone = card.getMobileTelphone();
        this.lineTelphone = card.getLineTelphone();
        this.fax = card.getFax();
        this.workAddress = card.getWorkAddress();
        this.postcode = card.getPostcode();
        this.email = card.getEmail();
        this.business = card.getBusiness();
        this.description = card.getDescription();
        this.companyAbout = card.getCompanyAbout();
        this.qq = card.getQq();
        this.microblog = card.getMicroblog();
        this.province = card.getProvince();
        this.country = card.getCountry();
        this.companyHome = card.getCompanyHome();
        this.templateId = card.getTemplateId();
        this.imInfo = card.getImInfo();
        this.companyNameList = card.getCompanyNameList();
        this.enCompanyName = card.getEnCompanyName();
        this.companyLogo = card.getCompanyLogo();
        this.primaryEmail = card.getPrimaryEmail();
        this.otherEmails = card.getOtherEmails();
    }

    /**
     * Object.clone makes a field-by-field copy because this class implements Cloneable. If the
     * exception branch were taken, the trace is printed and null is returned, so callers using the
     * copy should allow for null.
     */
    public CardSaveRequest copyCard(){
        try {
            CardSaveRequest card = (CardSaveRequest) super.clone();
            return card;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Widens the protected Object.clone to public and drops its checked exception by delegating to
     * copyCard. Callers must cast the result back to CardSaveRequest.
     */
    @Override
    public Object clone(){
        return copyCard();
    }
}
