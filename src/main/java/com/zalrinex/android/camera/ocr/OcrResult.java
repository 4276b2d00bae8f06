/*
 * Holds the text recognised from one business card as plain string fields, each read through its
 * own getter, and is Serializable so the whole result can be passed between screens as one object.
 */
package com.zalrinex.android.camera.ocr;

import java.io.Serializable;

/**
 * 名片识别结果，通过 Intent 的 "INTENT_KEY_VCARD_OCR_RESULT" 传给名片编辑界面。
 * Fields that hold several values join them with '#' (nameList: the card name first, then job
 * titles).
 */
public class OcrResult implements Serializable
{
    /**
     * Fixed explicitly so an instance serialized earlier still deserializes after compatible field
     * changes; changing this value makes such earlier instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    // 姓名
    private String name;
    // 名片上的名称列表，以 '#' 分隔
    private String nameList;
    // 公司名称（前半部分）
    private String company;
    // 公司名称（后半部分）
    private String companySuffix;
    // 公司主页
    private String companyHome;
    // 职务
    private String title;
    private String address;
    private String email;
    private String fax;
    // 固定电话
    private String telephone;
    // 手机
    private String mobile;
    // 第二个手机
    private String secondMobile;
    private String msn;
    private String qq;
    private String url;

    public String getName()
    {
        return name;
    }

    public String getNameList()
    {
        // Returned unsplit: a caller wanting separate entries splits on '#', and the first piece
        // is the card name.
        return nameList;
    }

    public String getCompany()
    {
        // Only the front part of the company name; the rest comes from getCompanySuffix.
        return company;
    }

    public String getCompanySuffix()
    {
        return companySuffix;
    }

    public String getCompanyHome()
    {
        return companyHome;
    }

    public String getTitle()
    {
        return title;
    }

    public String getAddress()
    {
        return address;
    }

    public String getEmail()
    {
        return email;
    }

    public String getFax()
    {
        return fax;
    }

    public String getTelephone()
    {
        return telephone;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getSecondMobile()
    {
        return secondMobile;
    }

    public String getMsn()
    {
        return msn;
    }

    public String getQq()
    {
        return qq;
    }

    public String getUrl()
    {
        return url;
    }
}
