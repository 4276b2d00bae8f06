/*
 * A Gson model for an enterprise's details: its id, address, type label, introduction,
 * announcement and website, each with a getter and a setter. The fields are protected rather than
 * private, so subclasses and classes in this package can reach them without the accessors.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

public class EnterpriseDetail {
    @SerializedName("enterpriseId")
    protected Long enterpriseId; //企业编号

    @SerializedName("address")
    protected String address; //企业地址

    @SerializedName("classLabel")
    protected Integer classLabel; //企业类型

    @SerializedName("enterpriseAbout")
    protected String enterpriseAbout; //企业介绍

    @SerializedName("announcement")
    protected String announcement; //企业公告

    @SerializedName("enterpriseWeb")
    protected String enterpriseWeb; //企业网址

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setClassLabel(Integer classLabel) {
        this.classLabel = classLabel;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setEnterpriseAbout(String enterpriseAbout) {
        this.enterpriseAbout = enterpriseAbout;
    }

    /**
     * Both this getter and getEnterpriseId return boxed values that stay null until set or filled
     * from JSON; assigning either one to an int or a long then throws NullPointerException.
     */
    public Integer getClassLabel() {
        return classLabel;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getEnterpriseAbout(){
        return enterpriseAbout;
    }

    public void setEnterpriseWeb(String enterpriseWeb) {
        this.enterpriseWeb = enterpriseWeb;
    }

    public String getAnnouncement(){
        return announcement;
    }

    public String getEnterpriseWeb() {
        return enterpriseWeb;
    }
}
