/*
 * Collects a new contact's details for an upload request and can turn them into a UserCard.
 * Callers fill the fields through setters, where setImInfo turns a list of ContactField into a
 * JSON string via JsonUtils.toJson2. toContact then copies the values into a fresh UserCard under
 * that class's own field names.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.vcard.model.ContactField;
import com.zalrinex.android.vcard.model.UserCard;

import java.util.ArrayList;

/**
 * @Description: new contact upload request
 */
public class ContactRequest {

    //联系人名称
    @SerializedName("contactName")
    private String contactName;
    //公司名称
    @SerializedName("company")
    private String company;
    @SerializedName("workAddress")
    private String workAddress;
    //手机号码
    @SerializedName("mobileTel")
    private String mobileTel;
    //邮箱地址
    @SerializedName("email")
    private String email;
    @SerializedName("fax")
    private String fax;
    @SerializedName("phone")
    private String phone;
    //同步ID
    @SerializedName("syncId")
    private long syncId;
    @SerializedName("syncGroupName")
    private String syncGroupName;
    @SerializedName("syncGroupId")
    private int syncGroupId;
    @SerializedName("imInfo")
    private String imInfo;
    @SerializedName("job")
    private String job;
    @SerializedName("postcode")
    private String postcode;
    //company home page url
    @SerializedName("website")
    private String website;
    /**
     * Starts at 0 and is copied to the contact's starred value as is.
     */
    @SerializedName("starred")
    private int starred = 0;

    public String getSyncGroupName() {
        return syncGroupName;
    }

    public void setSyncGroupId(int syncGroupId) {
        this.syncGroupId = syncGroupId;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Takes a list rather than a string, so imInfo holds the output of JsonUtils.toJson2, which
     * toContact passes on unchanged.
     */
    public void setImInfo(ArrayList<ContactField> fields) {
        this.imInfo = JsonUtils.toJson2(fields);
    }

    /**
     * Names change on the way: contactName becomes the alias, company becomes companyName,
     * mobileTel becomes the mobile telephone, phone becomes the line telephone and website becomes
     * companyHome.
     */
    public UserCard toContact() {
        UserCard contact = new UserCard();
        contact.setAlias(contactName);
        contact.setCompanyName(company);
        contact.setWorkAddress(workAddress);
        contact.setMobileTelephone(mobileTel);
        contact.setEmail(email);
        contact.setFax(fax);
        contact.setLineTelephone(phone);
        contact.setGroupId(syncGroupId);
        contact.setImInfo(imInfo);
        // The int cast keeps only the low 32 bits, so a syncId of 4294967297 arrives here as 1,
        // while setContactPersonId below still gets the full long.
        contact.setSyncId((int) syncId);
        contact.setGroupName(syncGroupName);
        contact.setGroupId(syncGroupId);
        contact.setContactPersonId(syncId);
        contact.setCompanyHome(website);
        contact.setPostcode(postcode);
        contact.setJob(job);
        contact.setStarred(starred);
        return contact;
    }
    public void setStarred(int starred) {
        this.starred = starred;
    }
    public void setMobileTel(String mobileTel) {this.mobileTel = mobileTel;}

    public void setPhone(String phone) { this.phone = phone; }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setFax(String fax) { this.fax = fax;}

    public void setCompany(String company) {
        this.company = company;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The parameter is named groupName but it fills syncGroupName, which toContact passes to
     * setGroupName.
     */
    public void setSyncGroupName(String groupName){
        this.syncGroupName = groupName;
    }
}
