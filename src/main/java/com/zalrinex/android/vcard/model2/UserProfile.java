package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.util.ValueUtils;

/**
 * Profile fields layered on UserBasicInfo. The surname and firstName used by getDisplayName() come
 * from that parent.
 */
public class UserProfile extends com.zalrinex.android.vcard.model.request.UserBasicInfo {
    @SerializedName("accountId")
    private long accountId;
    @SerializedName("grade")
    private int grade;
    @SerializedName("auth")
    private int auth;
    @SerializedName("bindWay")
    private int bindWay;
    @SerializedName("updNameTime")
    private int updNameTime;
    @SerializedName("fansNum")
    private int fansNum;
    @SerializedName("attentionNum")
    private int attentionNum;
    @SerializedName("username")
    private String username;
    @SerializedName("enName")
    private String enName;
    @SerializedName("city")
    private String city;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("recommend")
    private int recommend = 0;
    @SerializedName("vcardNo")
    private String vcardNo;
    @SerializedName("integral")
    private int integral = 0;
    @SerializedName("mobileTel")
    private String mobileTel;
    @SerializedName("password")
    private String password;
    @SerializedName("vCount")
    private int vCount = 0;
    private int statusFlag;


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
     * Joins surname then firstName with no separator, skipping parts ValueUtils reports empty.
     * "Li" and "Ming" give "LiMing", and a lone firstName "Ming" gives "Ming".
     */
    public String getDisplayName(){
        String displayName = "";
        if(ValueUtils.isNotEmpty(surname)){
            displayName += surname;
        }
        if(ValueUtils.isNotEmpty(firstName)){
            displayName += firstName;
        }
        // displayName starts as "", so it is never null here. enName is returned only when neither
        // name part contributed, and it can itself be null.
        return ValueUtils.isEmpty(displayName) ? enName : displayName;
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
}
