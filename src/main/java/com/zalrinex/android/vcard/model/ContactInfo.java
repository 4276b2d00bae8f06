/*
 * Contact record with public fields and getters for a few of them. The constructor sets only type
 * and text. Other fields are filled by direct assignment or by Gson from the keys in the
 * annotations.
 */
package com.zalrinex.android.vcard.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

/**
 * 联系人信息类
 */
public class ContactInfo {

    /**
     * Only type and text come from the constructor; every other field starts at 0, false or null.
     */
    @SerializedName("type")
    public int type;

    @SerializedName("text")
    public String text;

    @SerializedName("mobile")
    public String mobile; //手机号

    @SerializedName("hasPhone")
    public int hasPhone;


    @SerializedName("bindWay")
    public int bindWay; //绑定方式

    @SerializedName("contactRawId")
    public long contactRawId; //联系人标识

    @SerializedName("auth")
    public int auth;

    @SerializedName("contactId")
    public long contactId; //联系人唯一Id

    @SerializedName("accountId")
    public long accountId; //账户唯一id

    /**
     * Keys are case-sensitive: this field maps to "Flag" and vcardNo to "VcardNo", unlike the
     * lower-camel keys around them.
     */
    @SerializedName("Flag")
    public String flag;

    @SerializedName("displayName")
    public String displayName; //显示姓名

    @SerializedName("nameSpell")
    public String nameSpell; //姓名拼音

    @SerializedName("headData")
    public byte[] headData; //头像 byte[]

    @SerializedName("headPhoto")
    public Bitmap headPhoto;

    @SerializedName("sortKey")
    public String sortKey; //排序准则

    @SerializedName("headImg")
    public String headImg;

    @SerializedName("VcardNo")
    public String vcardNo; //vcardId

    /**
     * The Java field vcardUser is stored under the key "isVcardUser".
     */
    @SerializedName("isVcardUser")
    public boolean vcardUser; //是否是vcard用户

    public ContactInfo(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public long getAccountId() {
        return accountId;
    }

    public long getContactId() {
        return contactId;
    }

    public Bitmap getHeadPhoto() {
        return headPhoto;
    }
}
