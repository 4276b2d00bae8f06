/*
 * Deserialized user detail that splits into two views. toAddressBookPerson builds the personal
 * profile defined in the model2 package, and toCard builds a BusinessCard from the default-card
 * fields. Only accountId and socialRelation have getters; every other field is read only through
 * the two conversions.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户详情
 *
 */
public class UserProfile {

    /**
     * 帐号ID
     */
    @SerializedName("accountId")
    private long accountId;

    /**
     * 用户名
     */
    @SerializedName("userName")
    private String userName;

    /**
     * 姓
     */
    @SerializedName("surname")
    private String surname;
    /**
     * 名
     */
    @SerializedName("firstName")
    private String firstName;

    /**
     * 心情寄语
     */
    @SerializedName("intro")
    private String intro;

    /**
     * 学历信息
     */
    @SerializedName("school")
    private String school;

    /**
     * 单位地址
     */
    @SerializedName("country")
    private String country;

    /**
     * 单位城市
     */
    @SerializedName("city")
    private String city;

    /**
     * Copied into both conversions, as country is.
     */
    @SerializedName("province")
    private String province;


    @SerializedName("headImg")
    private String headImg;

    @SerializedName("eduBackground")
    private String eduBackground;

    /**
     * Passed to the address book person as its create time.
     */
    @SerializedName("regTime")
    private String regTime;

    @SerializedName("sex")
    private int sex;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("grade")
    private int grade;

    /**
     * 社交关系
     */
    @SerializedName("socialRelation")
    private int socialRelation;

    /**
     * 当前默认名片
     */
    @SerializedName("cardId")
    private long cardId;

    /**
     * 名片默认所属企业用户（公司）的名字
     */
    @SerializedName("companyName")
    private String companyName;

    /**
     * 名片默认所属企业用户的手机座机
     */
    @SerializedName("mobileTelphone")
    private String mobileTelphone;

    /**
     * 名片默认所属企业用户的职务
     */
    @SerializedName("job")
    private String job;

    /**
     * 所处行业
     */
    @SerializedName("business")
    private int business;


    /**
     * Gson can build instances through this no-argument constructor; fields absent from the JSON
     * stay zero or null.
     */
    public UserProfile() {

    }

    public long getAccountId() {
        return accountId;
    }

    public int getSocialRelation() {
        return socialRelation;
    }

    /**
     * The model2 class shares this class's simple name, so it is written fully qualified. City
     * fills both the city and the native place, and regTime becomes the create time. Job, company
     * and card fields are not carried over.
     */
    public com.zalrinex.android.vcard.model2.UserProfile toAddressBookPerson() {
        com.zalrinex.android.vcard.model2.UserProfile addressBookPerson = new com.zalrinex.android.vcard.model2.UserProfile();
        addressBookPerson.setSurname(surname);
        addressBookPerson.setFirstName(firstName);
        addressBookPerson.setGrade(grade);
        addressBookPerson.setBirthday(birthday);
        addressBookPerson.setCity(city);
        addressBookPerson.setCountry(country);
        addressBookPerson.setCreateTime(regTime);
        addressBookPerson.setEduBackground(eduBackground);
        addressBookPerson.setHeadImg(headImg);
        addressBookPerson.setProvince(province);
        addressBookPerson.setSex(sex);
        addressBookPerson.setUsername(userName);
        addressBookPerson.setAccountId(accountId);
        addressBookPerson.setSchool(school);
        addressBookPerson.setIntro(intro);
        addressBookPerson.setNativeplace(city);

        return addressBookPerson;
    }

    /**
     * Builds a card carrying only the default card id, business, company name, country, province,
     * job and mobile number. Every other card field keeps whatever value BusinessCard starts with.
     */
    public BusinessCard toCard() {
        BusinessCard card = new BusinessCard();
        card.setCardId(cardId);
        card.setBusiness(business);
        card.setCompanyName(companyName);
        card.setCountry(country);
        card.setProvince(province);
        card.setJob(job);
        card.setMobileTelphone(mobileTelphone);

        return card;
    }
}
