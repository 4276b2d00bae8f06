/*
 * Describes an enterprise in brief, adding to EnterpriseDetail its avatar, grade, name, creator
 * and creation time. It also carries openness, approval setting, member count and message group,
 * plus the current user's saved card and unit membership. Gson fills the fields from the annotated
 * keys, and setters let callers build or patch an instance locally. getId unboxes the inherited
 * enterpriseId and returns 0 when it is null.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.vcard.model.request.EnterpriseDetail;

/**
 * 企业简要资料
 */
public class EnterpriseGroup extends EnterpriseDetail {
    @SerializedName("headImg")
    private String headImg;// 企业头像
    /**
     * Boxed, so a missing grade stays null rather than 0; getGrade can return null, and unboxing
     * that result would throw.
     */
    @SerializedName("grade")
    private Integer grade;

    @SerializedName("enterpriseName")
    private String enterpriseName; //企业名称

    @SerializedName("createTime")
    private String createTime;       //新建时间

    @SerializedName("creater")
    private String creater;          //创建者名称

    /**
     * The JSON key isOpen maps to the field open, so the accessors are isOpen and setOpen.
     */
    @SerializedName("isOpen")
    private boolean open;            // 企业是否公开

    @SerializedName("approvalStatus")
    private int approvalStatus;  // 审核方式
    @SerializedName("memberCount")
    private int memberCount;
    @SerializedName("messageGroupId")
    private long messageGroupId; // 消息组id

    /**
     * Initialized to 0. Gson keeps that value when the key is absent, because the class has a
     * no-argument constructor.
     */
    @SerializedName("hadRequestMember")
    private int hadRequestMember = 0;

    @SerializedName("cardId")
    private long cardId; // 已保存的企业名片id, 0: 未保存

    @SerializedName("unionId")
    private long unionId; // 我所在的单位id, 0: 未加入

    @SerializedName("qualification")
    private String qualification; // 企业资质
    /***************************getter & setter begin*************************/

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setMessageGroupId(long messageGroupId) {
        this.messageGroupId = messageGroupId;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }


    public void setGrade(Integer grade) {
        this.grade = grade;
    }


    public void setHadRequestMember(int hadRequestMember) {
        this.hadRequestMember = hadRequestMember;
    }


    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }


    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }


    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreater() {
        return creater;
    }

    public boolean isOpen() {
        return open;
    }


    public int getApprovalStatus() {
        return approvalStatus;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public long getMessageGroupId() {
        return messageGroupId;
    }


    public int getHadRequestMember() {
        return hadRequestMember;
    }

    /**
     * Unboxes the inherited enterpriseId. An enterprise parsed without an id reports 0 here
     * instead of throwing.
     */
    public long getId() {
        return enterpriseId == null ? 0L : enterpriseId;
    }

    public long getCardId() {
        return cardId;
    }

    public long getUnionId() {
        return unionId;
    }

    public String getQualification() {
        return qualification;
    }
    /***************************getter & setter end*************************/

}
