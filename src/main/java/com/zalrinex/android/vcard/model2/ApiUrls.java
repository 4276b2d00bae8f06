/*
 * Holds a set of strings that Gson fills from one JSON object, each field bound to an upper-case
 * VCARD_ key through @SerializedName and read back through its own getter. Every field has exactly
 * one getter and none has a setter, so no code in this class changes a value after
 * deserialization. To pick up fresh server data, parse a new ApiUrls rather than updating this
 * one. A key missing from the JSON leaves its field null, so callers must be ready for null from
 * any getter.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

public class ApiUrls {
    /**
     * Gson matches the annotation string exactly, case included. The Java field name can be
     * renamed freely, but editing the key string silently stops that field from being filled.
     */
    @SerializedName("VCARD_CARD_PERSON")
    private String cardPerson;
    @SerializedName("VCARD_COMMON_UPLOAD")
    private String commonUpload;
    @SerializedName("VCARD_MYCONTACT_DELETE")
    private String mycontactDelete;
    @SerializedName("VCARD_LOGIN_THIRD")
    private String loginThird;
    @SerializedName("VCARD_ENTERPRISE_MEMBER_SAVE")
    private String enterpriseMemberSave;
    @SerializedName("VCARD_ENTERPRISE_MEMBER_ROLE_SAVE")
    private String enterpriseMemberRoleSave;
    @SerializedName("VCARD_ENTERPRISE_LIST")
    private String enterpriseList;
    /**
     * msgGroupList and msgGroupSingle sit apart from the other VCARD_MSG_GROUP keys below. Gson
     * binds by key, not by position, so declaration order has no effect on parsing.
     */
    @SerializedName("VCARD_MSG_GROUP_LIST")
    private String msgGroupList;
    @SerializedName("VCARD_MSG_GROUP_SINGLE")
    private String msgGroupSingle;
    @SerializedName("VCARD_ENTERPRISE_MEMBER_LIST")
    private String enterpriseMemberList;
    @SerializedName("VCARD_ENTERPRISE_APPROVE")
    private String enterpriseApprove;
    @SerializedName("VCARD_ENTERPRISE_MODIFY")
    private String enterpriseModify;
    @SerializedName("VCARD_SMS_VERIFYCODE")
    private String smsVerifycode;
    @SerializedName("VCARD_CARD_NEARBY")
    private String cardNearby;
    @SerializedName("VCARD_PWD_RESET")
    private String pwdReset;
    @SerializedName("VCARD_SMS_RECOMMEND")
    private String smsRecommend;
    @SerializedName("VCARD_SMS_RECOMMEND_RECORD")
    private String smsRecommendRecord;
    /**
     * The message-group keys continue here and again at VCARD_MSG_GROUP_MEMBER_DEL further down.
     * Each is an independent field, so supporting another key means adding a new field plus its
     * getter.
     */
    @SerializedName("VCARD_MSG_GROUP_CREATE")
    private String msgGroupCreate;
    @SerializedName("VCARD_MSG_GROUP_MEMBER_ADD")
    private String msgGroupMemberAdd;
    @SerializedName("VCARD_MSG_GROUP_MEMBER")
    private String msgGroupMember;
    @SerializedName("VCARD_MSG_GROUP_DEL")
    private String msgGroupDel;
    @SerializedName("VCARD_MSG_GROUP_MEMBER_QUIT")
    private String msgGroupMemberQuit;
    @SerializedName("VCARD_MSG_GROUP_UPDATE")
    private String msgGroupUpdate;
    @SerializedName("VCARD_CONTACT_LOGS")
    private String contactLogs;
    @SerializedName("VCARD_CARD_TEMPLATE_SINGLE")
    private String cardTemplateSingle;
    @SerializedName("VCARD_MOBILE_CLOUD_REGISTER")
    private String mobileCloudRegister;
    @SerializedName("VCARD_MSG_GROUP_MEMBER_DEL")
    private String msgGroupMemberDel;
    /**
     * The field is camel-cased differently from neighbours such as mycontactSave. Only the key
     * string matters to Gson; the getter name getMyTemplateList follows the field.
     */
    @SerializedName("VCARD_MYTEMPLATE_LIST")
    private String myTemplateList;
    @SerializedName("VCARD_MYCONTACT_SAVE")
    private String mycontactSave;
    @SerializedName("VCARD_RADAR_SCAN")
    private String radarScan;
    @SerializedName("VCARD_RADAR_REMOVE")
    private String radarRemove;
    @SerializedName("VCARD_CARD_TEMPLATE_DELETE")
    private String cardTemplateDelete;
    @SerializedName("VCARD_SWAP_SERVICE")
    private String swapService;
    @SerializedName("VCARD_ATTENTION_ADD")
    private String attentionAdd;
    @SerializedName("VCARD_ATTENTION_DEL")
    private String attentionDel;
    @SerializedName("VCARD_FANS_LIST")
    private String fansList;
    @SerializedName("VCARD_ATTENTIONS_LIST")
    private String attentionsList;
    @SerializedName("VCARD_PERSON_MESSAGE")
    private String personMessage;
    @SerializedName("VCARD_ENTERPRISE_NOTICE")
    private String enterpriseNotice;
    @SerializedName("VCARD_ENTERPRISE_GET_NOTICE")
    private String enterpriseGetNotice;

    /**
     * The blank line splitting the fields into two runs means nothing to Gson; both runs are
     * parsed the same way from the same JSON object.
     */
    @SerializedName("VCARD_MOBILE_BASE_SERVICE")
    private String mobileBaseService;
    @SerializedName("VCARD_MOBILE_PERSON")
    private String mobilePerson;
    @SerializedName("VCARD_LOGOUT")
    private String logout;
    @SerializedName("VCARD_QR")
    private String qr;
    @SerializedName("VCARD_EMAIL_BINDING")
    private String emailBinding;
    @SerializedName("VCARD_PASSWORD_UPDATE")
    private String passwordUpdate;
    @SerializedName("VCARD_CONTACTS_VALID")
    private String contactsValid;
    @SerializedName("VCARD_LOGIN_NORMAL")
    private String loginNormal;
    @SerializedName("VCARD_REGISTER")
    private String register;
    @SerializedName("VCARD_MYINFO_SAVE")
    private String myinfoSave;
    @SerializedName("VCARD_CARD_TEMPLATE")
    private String cardTemplate;
    @SerializedName("VCARD_MSG_PUSH_SINGLE")
    private String msgPushSingle;
    @SerializedName("VCARD_MSG_CARD_SHARE")
    private String msgCardShare;
    @SerializedName("VCARD_MYSETTING_SAVE")
    private String mysettingSave;
    @SerializedName("VCARD_CARD_SWAP")
    private String cardSwap;
    @SerializedName("VCARD_CARD_BINDING")
    private String cardBinding;
    @SerializedName("VCARD_MYVCARD_SAVE")
    private String myvcardSave;
    @SerializedName("VCARD_CONTACT_SYNC")
    private String contactSync;
    @SerializedName("VCARD_CONTACT_BACKUP")
    private String contactBackup;
    @SerializedName("VCARD_MYCONTACT")
    private String mycontact;
    @SerializedName("VCARD_IMG_BASE_SERVICE")
    private String imgBaseService;
    @SerializedName("VCARD_MYINFO")
    private String myinfo;
    @SerializedName("VCARD_MOBILE_BINDING")
    private String mobileBinding;
    @SerializedName("VCARD_MYVCARD")
    private String myvcard;
    /**
     * Declared last, yet its getter is the first method below. Getters are not in field order, so
     * find a getter by name rather than by position.
     */
    @SerializedName("VCARD_MYVCARD_DELETE")
    private String myvcardDelete;

    /**
     * Each getter hands back the stored String reference. Strings are immutable, so a caller
     * cannot alter the value other callers see.
     */
    public String getMyvcardDelete() {
        return myvcardDelete;
    }

    public String getCommonUpload() {
        return commonUpload;
    }

    public String getMycontactDelete() {
        return mycontactDelete;
    }

    public String getLoginThird() {
        return loginThird;
    }

    public String getEnterpriseMemberSave() {
        return enterpriseMemberSave;
    }

    public String getEnterpriseMemberRoleSave() {
        return enterpriseMemberRoleSave;
    }

    public String getEnterpriseList() {
        return enterpriseList;
    }

    public String getEnterpriseMemberList() {
        return enterpriseMemberList;
    }

    public String getEnterpriseModify() {
        return enterpriseModify;
    }

    public String getEnterpriseApprove() {
        return enterpriseApprove;
    }

    public String getSmsVerifycode() {
        return smsVerifycode;
    }

    public String getCardNearby() {
        return cardNearby;
    }

    public String getPwdReset() {
        return pwdReset;
    }

    /**
     * getCardPerson serves the first-declared field, though it sits mid-list among the getters.
     */
    public String getCardPerson() {
        return cardPerson;
    }

    public String getSmsRecommend() {
        return smsRecommend;
    }

    public String getMsgGroupCreate() {
        return msgGroupCreate;
    }

    public String getMsgGroupMemberAdd() {
        return msgGroupMemberAdd;
    }

    public String getMsgGroupMemberDel() {
        return msgGroupMemberDel;
    }

    public String getMsgGroupMember() {
        return msgGroupMember;
    }

    public String getSmsRecommendRecord() {
        return smsRecommendRecord;
    }

    public String getMsgGroupDel() {
        return msgGroupDel;
    }

    public String getMsgGroupMemberQuit() {
        return msgGroupMemberQuit;
    }

    /**
     * getMsgGroupList here and getMsgGroupSingle further down are the getters for the two
     * message-group keys declared ahead of the rest.
     */
    public String getMsgGroupList() {
        return msgGroupList;
    }

    public String getMsgGroupUpdate() {
        return msgGroupUpdate;
    }

    public String getContactLogs() {
        return contactLogs;
    }

    public String getCardTemplateSingle() {
        return cardTemplateSingle;
    }

    public String getMobileCloudRegister() {
        return mobileCloudRegister;
    }

    public String getMyTemplateList() {
        return myTemplateList;
    }

    public String getMycontactSave() {
        return mycontactSave;
    }

    public String getRadarScan() {
        return radarScan;
    }

    public String getRadarRemove() {
        return radarRemove;
    }

    public String getCardTemplateDelete() {
        return cardTemplateDelete;
    }

    public String getSwapService() {
        return swapService;
    }

    public String getAttentionAdd() {
        return attentionAdd;
    }

    public String getAttentionDel() {
        return attentionDel;
    }

    public String getFansList() {
        return fansList;
    }

    public String getAttentionsList() {
        return attentionsList;
    }

    public String getPersonMessage() {
        return personMessage;
    }

    public String getEnterpriseNotice() {
        return enterpriseNotice;
    }

    public String getEnterpriseGetNotice() {
        return enterpriseGetNotice;
    }

    public String getMsgGroupSingle() {
        return msgGroupSingle;
    }

    public String getMobileBaseService() {
        return mobileBaseService;
    }

    public String getMobilePerson() {
        return mobilePerson;
    }

    public String getLogout() {
        return logout;
    }

    public String getQr() {
        return qr;
    }

    public String getContactsValid() {
        return contactsValid;
    }

    public String getEmailBinding() {
        return emailBinding;
    }

    public String getRegister() {
        return register;
    }

    public String getMyinfoSave() {
        return myinfoSave;
    }

    public String getCardTemplate() {
        return cardTemplate;
    }

    public String getMsgPushSingle() {
        return msgPushSingle;
    }

    public String getMsgCardShare() {
        return msgCardShare;
    }

    public String getMysettingSave() {
        return mysettingSave;
    }

    public String getPasswordUpdate() {
        return passwordUpdate;
    }

    public String getLoginNormal() {
        return loginNormal;
    }

    public String getCardSwap() {
        return cardSwap;
    }

    public String getCardBinding() {
        return cardBinding;
    }

    public String getMyvcardSave() {
        return myvcardSave;
    }

    public String getContactSync() {
        return contactSync;
    }

    public String getContactBackup() {
        return contactBackup;
    }

    public String getMycontact() {
        return mycontact;
    }

    public String getImgBaseService() {
        return imgBaseService;
    }

    public String getMyinfo() {
        return myinfo;
    }

    public String getMobileBinding() {
        return mobileBinding;
    }

    public String getMyvcard() {
        return myvcard;
    }
}
