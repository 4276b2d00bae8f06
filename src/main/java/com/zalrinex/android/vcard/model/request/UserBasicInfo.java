/*
 * Request body carrying a user's basic profile: name, sex, birthday, avatar, places, school and
 * intro. It also holds work and education history and social account numbers with their profile
 * paths. Each field has a getter and setter, except country, which has only a setter, and
 * bloodType, which has neither. Field initializers give sex 1 and bloodType 0. Gson builds
 * instances through the implicit no-argument constructor, so it keeps those values for keys
 * missing from the JSON.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 创建或更新用户基本信息请求
 *
 */
public class UserBasicInfo {

    /**
     * Fields up to bloodType are protected, so subclasses can read and write them directly; the
     * fields from workHistory on are private.
     */
    @SerializedName("surname")
    protected String surname;
    @SerializedName("firstName")
    protected String firstName;
    /**
     * 个人座右铭
     */
    @SerializedName("selfSign")
    protected String selfSign;

    @SerializedName("eduBackground")
    protected String eduBackground;
    /**
     * Starts at 1 rather than 0, so an instance whose sex is never set still sends 1.
     */
    @SerializedName("sex")
    protected int sex = 1;
    @SerializedName("birthday")
    protected String birthday;
    @SerializedName("headImg")
    protected String headImg;
    /**
     * nativeplace is independent of country and province; nothing here fills one from another.
     */
    @SerializedName("nativeplace")
    protected String nativeplace;
    @SerializedName("country")
    protected String country;
    @SerializedName("province")
    protected String province;

    /**
     * 毕业学校
     */
    @SerializedName("school")
    protected String school;

    /**
     * 个人简介
     */
    @SerializedName("intro")
    protected String intro;

    /**
     * Always written as 0 unless a subclass assigns it, since there is no setter.
     */
    @SerializedName("bloodType")
    protected int bloodType = 0;

    /**
     * 工作经历
     */
    @SerializedName("workHistory")
    private String workHistory;

    /**
     * 教育经历
     */
    @SerializedName("eduInfo")
    private String eduInfo;

    /**
     * 腾讯微博账号
     */
    @SerializedName("tencentWeiboNo")
    private String tencentWeiboNo;

    /**
     * 腾讯QQ号码
     */
    @SerializedName("tencentQQNo")
    private String tencentQQNo;

    /**
     * 新浪微博的账号
     */
    @SerializedName("sinaWeiboNo")
    private String sinaWeiboNo;

    /**
     * 腾讯微博个性路径
     */
    @SerializedName("tencentWeiboUrl")
    private String tencentWeiboUrl;

    /**
     * 腾讯QQ个性路径
     */
    @SerializedName("tencentQQUrl")
    private String tencentQQUrl;

    /**
     * 新浪微博的个性路径
     */
    @SerializedName("sinaWeiboUrl")
    private String sinaWeiboUrl;

    public String getSurname() {
        return surname;
    }

    /**
     * Replaces the default of 1 with any int; no range is enforced.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }


    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSelfSign() {
        return selfSign;
    }

    public void setSelfSign(String selfSign) {
        this.selfSign = selfSign;
    }

    public String getEduBackground() {
        return eduBackground;
    }

    public void setEduBackground(String eduBackground) {
        this.eduBackground = eduBackground;
    }

    public int getSex() {
        return sex;
    }


    /**
     * birthday is a free-form string; no date format is checked here.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setNativeplace(String nativeplace) {
        this.nativeplace = nativeplace;
    }

    public String getNativeplace() {
        return nativeplace;
    }

    /**
     * The only setter without a matching getter; the value is still serialized under "country".
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Each social service has an account number and a separate profile path; setting one does not
     * fill the other.
     */
    public String getTencentWeiboNo() {
        return tencentWeiboNo;
    }

    public void setTencentWeiboNo(String tencentWeiboNo) {
        this.tencentWeiboNo = tencentWeiboNo;
    }

    public String getTencentQQNo() {
        return tencentQQNo;
    }

    public void setTencentQQNo(String tencentQQNo) {
        this.tencentQQNo = tencentQQNo;
    }

    public String getSinaWeiboNo() {
        return sinaWeiboNo;
    }

    public void setSinaWeiboNo(String sinaWeiboNo) {
        this.sinaWeiboNo = sinaWeiboNo;
    }

    public String getTencentWeiboUrl() {
        return tencentWeiboUrl;
    }

    public void setTencentWeiboUrl(String tencentWeiboUrl) {
        this.tencentWeiboUrl = tencentWeiboUrl;
    }

    public String getTencentQQUrl() {
        return tencentQQUrl;
    }

    public void setTencentQQUrl(String tencentQQUrl) {
        this.tencentQQUrl = tencentQQUrl;
    }

    public String getSinaWeiboUrl() {
        return sinaWeiboUrl;
    }

    public void setSinaWeiboUrl(String sinaWeiboUrl) {
        this.sinaWeiboUrl = sinaWeiboUrl;
    }

    /**
     * Work and education history are single strings, so any structure inside them is left to the
     * caller.
     */
    public String getWorkHistory() {
        return workHistory;
    }

    public void setWorkHistory(String workHistory) {
        this.workHistory = workHistory;
    }

    public String getEduInfo() {
        return eduInfo;
    }

    /**
     * Stores the value as given; like the other setters, it does no trimming or validation.
     */
    public void setEduInfo(String eduInfo) {
        this.eduInfo = eduInfo;
    }

}
