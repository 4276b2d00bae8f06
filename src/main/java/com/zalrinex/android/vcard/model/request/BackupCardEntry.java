/*
 * Maps a card's full data set to JSON for an upload request. Each @SerializedName key equals its
 * Java field name, so renaming a Java field keeps the JSON key, while editing an annotation string
 * changes it. Callers fill the entry through setters, or Gson fills it from JSON, and toCard then
 * copies each of the 36 fields into a new UserCard. The int fields start at 0 and the reference
 * fields at null, and toCard passes such unset values on as they are.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.vcard.model.UserCard;

/**
 * @Description: 上传名片信息Request
 */
public class BackupCardEntry {

    /**
     * A boxed Long, so unlike the primitive ids it can be null; setCardId and toCard pass it
     * through without a null check.
     */
    @SerializedName("cardId")
    private Long cardId;
    /**
     * A primitive long, so it is 0 when never set and can never be null.
     */
    @SerializedName("contactPersonId")
    private long contactPersonId;
    @SerializedName("syncId")
    private int syncId;
    @SerializedName("groupId")
    private int groupId = 0;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("vcardNo")
    private String vcardNo;
    /**
     * This value has no alias field here; toCard hands it to UserCard.setAlias.
     */
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("enCompanyName")
    private String enCompanyName;
    @SerializedName("cardName")
    private String cardName;
    /**
     * The A and B fields come in matching sets of image, type, form and orientation, and toCard
     * copies each set to the matching A or B setters of UserCard.
     */
    @SerializedName("cardImgA")
    private String cardImgA;
    @SerializedName("cardImgB")
    private String cardImgB;
    @SerializedName("cardAType")
    private int cardAType;
    @SerializedName("cardBType")
    private int cardBType;
    @SerializedName("cardAForm")
    private int cardAForm;
    @SerializedName("cardAOrientation")
    private int cardAOrientation;
    @SerializedName("cardBForm")
    private int cardBForm;
    @SerializedName("cardBOrientation")
    private int cardBOrientation;
    @SerializedName("remark")
    private String remark;
    @SerializedName("business")
    private int business = 0;
    @SerializedName("enName")
    private String enName;
    @SerializedName("companyName")//公司名称
    private String companyName;
    @SerializedName("companyAbout")//公司简介
    private String companyAbout;
    @SerializedName("companyHome")//公司主页
    private String companyHome;
    @SerializedName("job") //职务
    private String job;
    /**
     * The JSON key keeps the spelling mobileTelphone; toCard maps it to setMobileTelephone, and
     * lineTelphone likewise to setLineTelephone.
     */
    @SerializedName("mobileTelphone")//手机号码
    private String mobileTelphone;
    @SerializedName("lineTelphone")//座机
    private String lineTelphone;
    @SerializedName("fax")//传真
    private String fax;
    @SerializedName("email")
    private String email;
    @SerializedName("workAddress")
    private String workAddress;
    @SerializedName("cardRemark")
    private String cardRemark;
    @SerializedName("postcode")
    private String postcode;
    @SerializedName("imInfo")
    private String imInfo;
    /**
     * Stored and copied as one String; toCard does not split or parse it.
     */
    @SerializedName("companyNameList")
    private String companyNameList;
    /**
     * No setter exists for starred or companyLogo, so only Gson deserialization or code in this
     * class changes them; otherwise toCard passes 0 and null.
     */
    @SerializedName("starred")
    private int starred = 0;
    @SerializedName("companyLogo")
    private String companyLogo;

    /**
     * Builds a new UserCard on each call and fills it field by field without changing this entry,
     * so two calls yield two separate cards with the same values. Most values go to a setter of
     * the same name; the exceptions are displayName, which goes to setAlias, and the two telephone
     * fields, which go to setMobileTelephone and setLineTelephone.
     */
    public UserCard toCard(){
        UserCard card = new UserCard();
        card.setCardId(cardId);
        card.setContactPersonId(contactPersonId);
        card.setVcardNo(vcardNo);
        card.setCardAForm(cardAForm);
        card.setCardAOrientation(cardAOrientation);
        card.setCardAType(cardAType);
        card.setCardBForm(cardBForm);
        card.setCardBOrientation(cardBOrientation);
        card.setCardBType(cardBType);
        card.setCardImgA(cardImgA);
        card.setCardImgB(cardImgB);
        card.setCardRemark(cardRemark);
        card.setRemark(remark);
        card.setBusiness(business);
        card.setSyncId(syncId);
        card.setGroupId(groupId);
        card.setGroupName(groupName);
        card.setEnName(enName);
        card.setCardName(cardName);
        card.setCompanyName(companyName);
        card.setCompanyAbout(companyAbout);
        card.setCompanyHome(companyHome);
        card.setJob(job);
        card.setMobileTelephone(mobileTelphone);
        card.setLineTelephone(lineTelphone);
        card.setFax(fax);
        card.setEmail(email);
        card.setWorkAddress(workAddress);
        card.setPostcode(postcode);
        card.setImInfo(imInfo);
        card.setAlias(displayName);
        card.setHeadImg(headImg);
        card.setEnCompanyName(enCompanyName);
        card.setCompanyNameList(companyNameList);
        card.setStarred(starred);
        card.setCompanyLogo(companyLogo);

        return card;
    }
    /**
     * Accepts null, which toCard then passes on as the card id.
     */
    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    /**
     * Fills the value that toCard stores as the alias; there is no separate alias field or setter
     * here.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSyncId(int syncId) {
        this.syncId = syncId;
    }

    public void setContactPersonId(long contactPersonId) {
        this.contactPersonId = contactPersonId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }

    /**
     * business stays 0 if this setter is never called, and toCard copies that 0.
     */
    public void setBusiness(int business) {
        this.business = business;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setCardAType(int cardAType) {
        this.cardAType = cardAType;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setCardBType(int cardBType) {
        this.cardBType = cardBType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCardAForm(int cardAForm) {
        this.cardAForm = cardAForm;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCardBForm(int cardBForm) {
        this.cardBForm = cardBForm;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setCardAOrientation(int cardAOrientation) {
        this.cardAOrientation = cardAOrientation;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardBOrientation(int cardBOrientation) {
        this.cardBOrientation = cardBOrientation;
    }

    public void setCardImgA(String cardImgA) {
        this.cardImgA = cardImgA;
    }

    public void setCardImgB(String cardImgB) {
        this.cardImgB = cardImgB;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setMobileTelphone(String mobileTelphone) {
        this.mobileTelphone = mobileTelphone;
    }

    public void setLineTelphone(String lineTelphone) {
        this.lineTelphone = lineTelphone;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompanyHome(String companyHome) {
        this.companyHome = companyHome;
    }

    public void setCompanyAbout(String companyAbout) {
        this.companyAbout = companyAbout;
    }

    public void setCardRemark(String cardRemark) {
        this.cardRemark = cardRemark;
    }

    public void setImInfo(String imInfo) {
        this.imInfo = imInfo;
    }

    public void setCompanyNameList(String companyNameList) {
        this.companyNameList = companyNameList;
    }

    public void setEnCompanyName(String enCompanyName) {
        this.enCompanyName = enCompanyName;
    }
}
