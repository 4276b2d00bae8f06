/*
 * Holds a card's full details as Gson reads them from JSON, and implements Serializable so an
 * instance can also go through Java serialization. Several fields are named apart from their keys:
 * "business" maps to company, "companyNameList" to companyName, and "companyName" to
 * mainCompanyName. The getters follow the keys, not the field names. setSex is the only setter, so
 * every other value comes from deserialization.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes it, and an instance serialized before that change can no longer be read
 * back.
 */
public class VcardDetail implements Serializable {
    @SerializedName("auth")
    private int auth;
    @SerializedName("bindWay")
    private int bindWay;
    /**
     * Side A of the card: these form, orientation and type ints pair with cardImgA below, and each
     * reads 0 when its key is absent.
     */
    @SerializedName("cardAForm")
    private int cardAForm;
    @SerializedName("cardAOrientation")
    private int cardAOrientation;
    @SerializedName("cardAType")
    private int cardAType;
    /**
     * Side B mirrors side A field for field, with cardImgB as its image.
     */
    @SerializedName("cardBForm")
    private int cardBForm;
    @SerializedName("cardBOrientation")
    private int cardBOrientation;
    @SerializedName("cardBType")
    private int cardBType;
    /**
     * cardCountry and cardProvince are separate keys from country and province, so each pair is
     * parsed independently.
     */
    @SerializedName("cardCountry")
    private String cardCountry;
    /**
     * The int from key "business" is stored in a field called company and returned by getBusiness,
     * not by any company getter.
     */
    @SerializedName("business")
    private int company;
    @SerializedName("companyAbout")
    private String companyAbout;
    @SerializedName("companyHome")
    private String companyHome;
    /**
     * Protected, unlike the rest. The "companyNameList" value is read by getCompanyNameList,
     * whereas getCompanyName returns mainCompanyName.
     */
    @SerializedName("companyNameList")
    protected String companyName;
    @SerializedName("country")
    private String country;
    @SerializedName("eduBackground")
    private String eduBackground;
    @SerializedName("email")
    private String email;
    @SerializedName("enCompanyName")
    private String enCompanyName;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("imInfo")
    private String imInfo;
    /**
     * The key is spelt "mobileTelphone", as is "lineTelphone" below. The Java names add the e, and
     * only the annotation strings must match the JSON.
     */
    @SerializedName("mobileTelphone")
    private String mobileTelephone;
    @SerializedName("nativeplace")
    private String nativeplace;
    @SerializedName("postcode")
    private String postcode;
    @SerializedName("selfSign")
    private String selfSign;
    @SerializedName("sinaWeiboUrl")
    private String sinaWeiboUrl;
    @SerializedName("tencentQQUrl")
    private String tencentQQUrl;
    @SerializedName("tencentWeiboUrl")
    private String tencentWeiboUrl;
    @SerializedName("lineTelphone")
    private String lineTelephone;
    @SerializedName("workAddress")
    private String workAddress;
    @SerializedName("vcardNo")
    private String vcardNo;
    /**
     * accountId and cardId are primitive longs, so a missing key reads as 0 rather than null.
     */
    @SerializedName("accountId")
    private long accountId;
    /**
     * birthday and regDate arrive as strings and are returned unparsed.
     */
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("cardImgA")
    private String cardImgA;
    @SerializedName("cardImgB")
    private String cardImgB;
    @SerializedName("city")
    private String city;
    @SerializedName("constellation")
    private String constellation;
    @SerializedName("description")
    private String description;
    @SerializedName("enName")
    private String enName;
    @SerializedName("enterpriseApproval")
    private int enterpriseApproval;
    @SerializedName("fax")
    private String fax;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("job")
    private String job;
    /**
     * Bound to key "companyName" and returned by getCompanyName; do not confuse it with the
     * protected companyName field above.
     */
    @SerializedName("companyName")
    private String mainCompanyName;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("province")
    private String province;
    @SerializedName("cardProvince")
    private String cardProvince;
    @SerializedName("regDate")
    private String regDate;
    /**
     * sex defaults to 0 when absent and is the one field with a setter.
     */
    @SerializedName("sex")
    private int sex;
    @SerializedName("surname")
    private String surname;
    @SerializedName("username")
    private String username;
    @SerializedName("grade")
    private int grade;
    @SerializedName("cardId")
    private long cardId;
    @SerializedName("cardTag")
    private String cardTag;
    @SerializedName("cardName")
    private String cardName;

    public int getEnterpriseApproval() {
        return enterpriseApproval;
    }

    public String getLineTelephone() {
        return lineTelephone;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCompanyName() {
        return mainCompanyName;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getMobileTelephone() {
        return mobileTelephone;
    }

    public String getVcardNo() {
        return vcardNo;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getEmail() {
        return email;
    }

    public String getSelfSign() {
        return selfSign;
    }

    public String getNativeplace() {
        return nativeplace;
    }

    public String getEduBackground() {
        return eduBackground;
    }

    public String getCardCountry() {
        return cardCountry;
    }

    public int getAuth() {
        return auth;
    }

    public int getBindWay() {
        return bindWay;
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

    public int getCardBForm() {
        return cardBForm;
    }

    public int getCardAOrientation() {
        return cardAOrientation;
    }

    public int getCardBOrientation() {
        return cardBOrientation;
    }

    public String getTencentWeiboUrl() {
        return tencentWeiboUrl;
    }

    public String getTencentQQUrl() {
        return tencentQQUrl;
    }

    public String getSinaWeiboUrl() {
        return sinaWeiboUrl;
    }

    public String getImInfo() {
        return imInfo;
    }

    public String getCompanyNameList() {
        return companyName;
    }

    public String getEnCompanyName() {
        return enCompanyName;
    }

    public String getCompanyHome() {
        return companyHome;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getSex() {
        return sex;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getCompanyAbout() {
        return companyAbout;
    }

    public String getSurname() {
        return surname;
    }

    public String getCardImgB() {
        return cardImgB;
    }

    public int getBusiness() {
        return company;
    }

    public String getCardImgA() {
        return cardImgA;
    }

    public String getCity() {
        return city;
    }

    public String getCardName() {
        return cardName;
    }

    public String getEnName() {
        return enName;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDescription() {
        return description;
    }

    public String getProvince() {
        return province;
    }

    public int getGrade() {
        return grade;
    }

    public String getCardProvince() {
        return cardProvince;
    }

    public String getFirstName() {
        return firstName;
    }

    public long getCardId() {
        return cardId;
    }

    public String getFax() {
        return fax;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getJob() {
        return job;
    }

    public String getCardTag() {
        return cardTag;
    }
}
