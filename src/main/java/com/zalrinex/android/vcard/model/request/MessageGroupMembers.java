/*
 * Body naming one message group and the GroupMember entries for it. Both are set after
 * construction, and the list is kept by reference, not copied.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageGroupMembers {

    /**
     * 群组ID
     */
    @SerializedName("messageGroupId")
    private long messageGroupId;

    /**
     * 成员列表
     */
    @SerializedName("memberList")
    private ArrayList<GroupMember> memberList;

    public void setMessageGroupId(long messageGroupId) {
        this.messageGroupId = messageGroupId;
    }

    public void setMemberList(ArrayList<GroupMember> memberList) {
        this.memberList = memberList;
    }
}
