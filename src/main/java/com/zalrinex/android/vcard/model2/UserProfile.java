/*
 * Extends UserBasicInfo with the account, profile and relation fields that Gson reads from a user
 * JSON object. Every field has a getter. Fields such as fansNum, rating and role have no setter,
 * so they change only through deserialization. getDisplayName combines the inherited surname and
 * firstName, falling back first to name and then to enName.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.util.ValueUtils;

public class UserProfile extends com.zalrinex.android.vcard.model.request.UserBasicInfo {
    /**
     * A primitive long, so an absent "accountId" key leaves 0.
     */
    @SerializedName("accountId")
    private long accountId;
    @SerializedName("grade")
    private int grade;
    @SerializedName("auth")
    private int auth;
    @SerializedName("bindWay")
    private int bindWay;
    /**
     * This is the same "updNameTime" key that NameUpdateInfo reads on its own; here it arrives as
     * part of the full profile.
     */
    @SerializedName("updNameTime")
    private int updNameTime;
    /**
     * fansNum and attentionNum have getters only, so they are refreshed by parsing a new profile,
     * not set locally.
     */
    @SerializedName("fansNum")
    private int fansNum;
    @SerializedName("attentionNum")
    private int attentionNum;
    @SerializedName("username")
    private String username;
    /**
     * enName is the last fallback of getDisplayName and may be null.
     */
    @SerializedName("enName")
    private String enName;
    @SerializedName("city")
    private String city;
    /**
     * nickName has a getter but no setter and takes no part in getDisplayName.
     */
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("createTime")
    private String createTime;
    /**
     * recommend, integral and vCount are initialised to 0, which equals the int default, so a
     * missing key gives 0 either way.
     */
    @SerializedName("recommend")
    private int recommend = 0;
    @SerializedName("vcardNo")
    private String vcardNo;
    @SerializedName("integral")
    private int integral = 0;
    /**
     * Read from "mobileTel"; VcardDetail uses a different key, "mobileTelphone", for its phone
     * field.
     */
    @SerializedName("mobileTel")
    private String mobileTel;
    @SerializedName("password")
    private String password;
    /**
     * The JSON key is "vCount" with a lower-case v, while the getter is getVCount, so keep the key
     * string when renaming.
     */
    @SerializedName("vCount")
    private int vCount = 0;
    private int statusFlag;
    @SerializedName("name")
    private String name; // 姓名，为空表示基本资料未填写
    @SerializedName("email")
    private String email;
    @SerializedName("address")
    private String address;
    @SerializedName("company")
    private String company;
    @SerializedName("job")
    private String job; // 职务
    @SerializedName("department")
    private String department;
    @SerializedName("industry")
    private String industry;
    @SerializedName("remark")
    private String remark;
    @SerializedName("account")
    private String account;
    /**
     * Phone numbers and head image urls are each kept as one '#'-joined string.
     */
    @SerializedName("phones")
    private String phones;
    @SerializedName("headImages")
    private String headImages;
    @SerializedName("groupNames")
    private String groupNames;
    @SerializedName("memberType")
    private int memberType; // 1 普通用户, 2 VIP, 3 高级VIP
    @SerializedName("userType")
    private int userType; // 1 个人, 2 企业
    @SerializedName("enterpriseMode")
    private int enterpriseMode;
    @SerializedName("balance")
    private int balance;
    /**
     * 200 per star.
     */
    @SerializedName("rating")
    private int rating;
    /**
     * A boxed Long, so unlike the primitive ids it stays null when the key is absent; unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("relationId")
    private Long relationId;
    @SerializedName("relationStatus")
    private String relationStatus;
    /**
     * Tags and labels are '#'-joined.
     */
    @SerializedName("tags")
    private String tags;
    @SerializedName("labels")
    private String labels;
    @SerializedName("role")
    private int role; // 在企业中的角色


    public String getCreateTime() {
        return createTime;
    }

    public String getVcardNo() {
        return vcardNo;
    }

    public int getAuth() {
        return auth;
    }

    public int getBindWay() {
        return bindWay;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public String getPassword() {
        return password;
    }

    /**
     * For example, surname "Wang" and firstName null give "Wang". With both empty, name "" and
     * enName "Tom" give "Tom".
     */
    public String getDisplayName(){
        String displayName = "";
        if(ValueUtils.isNotEmpty(surname)){
            displayName += surname;
        }
        if(ValueUtils.isNotEmpty(firstName)){
            displayName += firstName;
        }
        // displayName starts as "", so it is never null here. When neither name part contributed,
        // the basic info's name is returned, else enName, which can itself be null.
        return ValueUtils.isEmpty(displayName) ? (ValueUtils.isNotEmpty(name) ? name : enName) : displayName;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public int getUpdNameTime() {
        return updNameTime;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setStatusFlag(int statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setBindWay(int bindWay) {
        this.bindWay = bindWay;
    }

    public void setUpdNameTime(int updNameTime) {
        this.updNameTime = updNameTime;
    }

    public long getAccountId() {
        return this.accountId;
    }

    public void setUsername(String username){
        this.username = username;
    }

    public String getUsername() {
        return username;
    }


    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getEnName() {
        return enName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNickName() {
        return nickName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public int getRecommend() {
        return recommend;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }

    public int getIntegral() {
        return integral;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public int getVCount() {
        return vCount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCity() {
        return city;
    }

    public int getGrade() {
        return grade;
    }

    public int getStatusFlag() {
        return statusFlag;
    }

    /**
     * Returns this class's own name field; getDisplayName uses it only when surname and firstName
     * produce nothing.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getHeadImages() {
        return headImages;
    }

    public void setHeadImages(String headImages) {
        this.headImages = headImages;
    }

    public String getGroupNames() {
        return groupNames;
    }

    public int getMemberType() {
        return memberType;
    }

    public int getUserType() {
        return userType;
    }

    public int getEnterpriseMode() {
        return enterpriseMode;
    }

    public int getBalance() {
        return balance;
    }

    public int getRating() {
        return rating;
    }

    public Long getRelationId() {
        return relationId;
    }

    public String getRelationStatus() {
        return relationStatus;
    }

    public String getTags() {
        return tags;
    }

    public String getLabels() {
        return labels;
    }

    public int getRole() {
        return role;
    }
}
