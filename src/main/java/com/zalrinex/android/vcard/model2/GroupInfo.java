/*
 * Describes a chat group: id, name, creation time, member count, owner account and card, owner
 * name, remark and a local remark, with a group type that defaults to 1. Two methods turn this
 * into display text using the app context's string resources. getDisplayTitle appends the member
 * count to the name. getDisplayLabel picks between the name and a label built from owner and
 * remark, checking the current account in AppSession. localRemark and groupType carry no
 * SerializedName, so Gson maps them by their field names.
 */
package com.zalrinex.android.vcard.model2;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;

/**
 * 群简单信息
 */
public class GroupInfo {

    @SerializedName("groupId")
    private long groupId; //群ID
    @SerializedName("groupName")
    private String groupName; //群名称
    @SerializedName("createTime")
    private String createTime; //新建时间
    @SerializedName("memberCount")
    private int memberCount; //群人数
    @SerializedName("accountId")
    private long accountId; //群主ID
    @SerializedName("cardId")
    private long cardId; //群主名片ID
    @SerializedName("creater")
    private String creater; //群主名称
    @SerializedName("remark")
    private String remark; //群备注, 当没有群名称时，此字段有效
    private String localRemark; // 本地群备注
    private int groupType = 1; // 群类型，默认为 1，为 3 时直接显示群名称
    @SerializedName("hadRequestMember")
    private int hadRequestMember = 0;
    /***************************getter & setter List begin*************************/


    public long getGroupId() {
        return groupId;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setHadRequestMember(int hadRequestMember) {
        this.hadRequestMember = hadRequestMember;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }


    public void setCreater(String creater) {
        this.creater = creater;
    }


    public int getMemberCount() {
        return memberCount;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }


    public long getAccountId() {
        return accountId;
    }


    public void setLocalRemark(String localRemark) {
        this.localRemark = localRemark;
    }

    public long getCardId() {
        return cardId;
    }


    public String getCreater() {
        return creater;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getRemark() {
        return remark;
    }


    public String getLocalRemark() {
        return localRemark;
    }

    /***************************getter & setter List end*************************/

    /**
     * 获取用于显示的群标题
     *
     * @return 群名称(x人)
     */
    public String getDisplayTitle() {
        // Falls back to the default_group_name resource when the name is empty, then appends the
        // count; e.g. name "Team" with memberCount 5 gives "Team(5人)".
        String name = getGroupName();
        name = ValueUtils.isEmpty(name) ? AppUtils.getAppContext().getString(R.string.default_group_name) : name;
        name += "(" + memberCount + "人)";

        return name;
    }

    /**
     * 获取用于显示在会话列表的标签
     *
     * @return 群类型为 3 或群名称有效时：群名称
     * 否则：根据创建者和群备注生成的标签
     */

    public String getDisplayLabel() {
        String strTitle = null;
        // Type 3 returns groupName as is, even when it is empty or null.
        if (groupType == 3)
            strTitle = groupName;
        else {
            Context appContext = AppUtils.getAppContext();
            // An empty name, or one equal to the default group name resource, is treated as
            // unnamed, so the label is built from owner and remark instead.
            if (ValueUtils.isEmpty(groupName) || groupName.equals(appContext.getString(R.string.default_group_name))) {
                // With no current account the label stays null. Otherwise the owner's accountId is
                // compared with the current account to choose between the "created by me" text
                // with the remark and the default text with creator and remark.
                if (ValueUtils.isNotNull(AppSession.getInstance().getCurrentAccount()))
                    strTitle = (accountId == AppSession.getInstance().getCurrentAccount().getAccountId()) ?
                            appContext.getString(R.string.groupinfo_group_created_by_me, remark) :
                            appContext.getString(R.string.default_group_info, creater, remark);
            } else {
                strTitle = groupName;
            }
        }
        // Can be null, so callers must handle a missing label.
        return strTitle;
    }
    public int getHadRequestMember() {
        return hadRequestMember;
    }
}
