/*
 * Extends OfflineMessage with per-conversation state: session id, send type and failure flag, own
 * card id, unread count, read and enable flags, a local file path and a block flag. Most members
 * are plain accessors. getDisplayName works out the conversation title either from group data held
 * by the CardDataWriter singleton or from the sender name. Instances can be copied through the
 * inherited clone mechanism.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.model2.GroupInfo;
import com.zalrinex.android.vcard.model2.OfflineMessage;

/**
 * 会话
 */
public class ChatMessage extends OfflineMessage implements Cloneable{

    private long sessionId;

    @SerializedName("sendType")
    private int sendType;

    /**
     * The JSON key "isSendFail" differs from the field name, as "isBlack" does below. Renaming
     * either field therefore does not change the wire format.
     */
    @SerializedName("isSendFail")
    private boolean sendFail;

    @SerializedName("myCardId")
    private long myCardId;

    @SerializedName("unreadCount")
    private int unreadCount;

    @SerializedName("read")
    private int read;

    @SerializedName("filePath")
    private String filePath;

    @SerializedName("enable")
    private int enable;

    @SerializedName("isBlack")
    private boolean black;

    public long getSessionId() {
        return sessionId;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSendFail(boolean sendFail) {
        this.sendFail = sendFail;
    }

    public long getMyCardId() {
        return myCardId;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setMyCardId(long myCardId) {
        this.myCardId = myCardId;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public int getRead() {
        return read;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getSendType() {
        return sendType;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isSendFail() {
        return sendFail;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getEnable() {
        return enable;
    }

    public boolean isBlack() {
        return black;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * A positive tag id means a group conversation. The group's display label is returned, or the
     * group id as text when the label is empty (group id 1024 gives "1024"). If no group is found,
     * the sender name is returned. With a tag id of zero or below, an empty sender name gives the
     * localized stranger string.
     */
    public String getDisplayName() {
        if (getTagId() > 0) {
            GroupInfo groupInfo = CardDataWriter.getInstance().getGroupInfo(getTagId());
            if (ValueUtils.isNotNull(groupInfo)) {
                String name = groupInfo.getDisplayLabel();
                if (ValueUtils.isNotEmpty(name)) {
                    return name;
                } else {
                    return groupInfo.getGroupId() + "";
                }
            }
        } else if (ValueUtils.isEmpty(getFromName())){
            return AppUtils.getAppContext().getString(R.string.contact_stranger);
        }
        return getFromName();
    }
}
