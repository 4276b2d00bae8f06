/*
 * Extends an enterprise card record with a contact's role, name parts, avatar, job and card
 * number, as parsed by Gson. getDisplayName returns the server's displayName when present.
 * Otherwise it builds a name by joining surname and firstName through composeName and caches it in
 * the field, so later calls and any serialization see the composed value.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model.request.EnterpriseCardRecord;

/**
 * 简单用户信息
 */
public class ContactInfo extends EnterpriseCardRecord {

    @SerializedName("role")
    private int role; // 角色
    @SerializedName("surname")
    private String surname; // 姓
    @SerializedName("firstName")
    private String firstName; // 名字
    @SerializedName("nickName")
    private String nickName; // 昵称
    @SerializedName("headImg")
    private String headImg; // 头像
    @SerializedName("job")
    private String job; // 职务
    @SerializedName("vcardNumber")
    private String vcardNumber; // 名片编号（V名片）
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("firstLetter")
    private String firstLetter;

    /**
     * Concatenates with no separator and skips empty parts; e.g. surname "Li" and firstName "Wei"
     * give "LiWei", and with both missing the result is "".
     */
    private String composeName() {
        String result = "";
        if (ValueUtils.isNotEmpty(surname))
            result += surname;
        if (ValueUtils.isNotEmpty(firstName))
            result += firstName;
        return result;
    }
    /*************************** getters and setters *******************************/

    public void setRole(int role) {
        this.role = role;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setVcardNumber(String vcardNumber) {
        this.vcardNumber = vcardNumber;
    }

    public int getRole() {
        return role;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getJob() {
        return job;
    }

    public String getVcardNumber() {
        return vcardNumber;
    }

    public String getFirstLetter() {
        return firstLetter;
    }


    /**
     * Composes only when ValueUtils.isNull reports the field as null. Once assigned, the composed
     * result is reused on later calls instead of being rebuilt.
     */
    public String getDisplayName() {
        if (ValueUtils.isNull((Object) displayName))
            displayName = composeName();
        return displayName;
    }
}
