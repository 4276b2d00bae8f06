/*
 * A request body that names a message group by id, with its group name and a hasSendPushMsg flag.
 * All three values are set only through setters, and the flag stays false when it is never set.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * For Message Api
 */
public class MessageGroupRequest {
    @SerializedName("messageGroupId") //消息ID
    private long messageGroupId;

    @SerializedName("groupName")
    private String groupName;

    @SerializedName("hasSendPushMsg")
    private boolean hasSendPushMsg;

    public void setMessageGroupId(long messageGroupId) {
        this.messageGroupId = messageGroupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHasSendPushMsg(boolean hasSendPushMsg) {
        this.hasSendPushMsg = hasSendPushMsg;
    }
}
