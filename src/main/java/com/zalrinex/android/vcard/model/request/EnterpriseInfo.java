/*
 * A request body describing an enterprise: its identity, contact details, document strings, admin
 * ids and an associated cardId. The body is built through setters only, since it has no getters,
 * and Gson reads the private fields directly when it serializes them. Strings that are never set
 * stay null.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

public class EnterpriseInfo {

    @SerializedName("enterpriseId")
    private long enterpriseId;

    @SerializedName("enterpriseName")
    private String enterpriseName;

    /**
     * classLabel and property are plain ints that default to 0 when never set, so Gson always
     * writes a number for them.
     */
    @SerializedName("classLabel")
    private int classLabel;

    @SerializedName("property")
    private int property;

    @SerializedName("legalPerson")
    private String legalPerson;

    @SerializedName("telephone")
    private String telephone;

    @SerializedName("email")
    private String email;

    @SerializedName("address")
    private String address;

    @SerializedName("licenseCopy")
    private String licenseCopy;

    @SerializedName("taxCertificate")
    private String taxCertificate;

    @SerializedName("fax")
    private String fax;

    /**
     * A boxed Long array, so it may hold null entries. setValidAdmins stores the caller's array
     * itself, so any later change to that array shows up in the serialized request.
     */
    @SerializedName("validAdmins")
    private Long[] validAdmins;

    @SerializedName("cardId")
    private long cardId;

    public void setClassLabel(int classLabel) {
        this.classLabel = classLabel;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setValidAdmins(Long[] validAdmins) {
        this.validAdmins = validAdmins;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }



    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLicenseCopy(String licenseCopy) {
        this.licenseCopy = licenseCopy;
    }

    public void setTaxCertificate(String taxCertificate) {
        this.taxCertificate = taxCertificate;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }
}
