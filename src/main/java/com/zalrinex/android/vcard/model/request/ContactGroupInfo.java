/*
 * A Gson model for a contact group, holding its syncGroupId, name, orderCode and
 * groupContactCount, each read and written through plain getters and setters. The int fields start
 * at 0 and name at null until they are set or filled from JSON.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: Contact Group Info
 */
public class ContactGroupInfo {

    /**
     * An int group id; ContactRequest carries a value of the same name under the key syncGroupId.
     */
    @SerializedName("syncGroupId")
    private int syncGroupId;

    @SerializedName("name")
    private String name;

    @SerializedName("orderCode")
    private int orderCode;

    @SerializedName("groupContactCount")
    private int groupContactCount;

    public int getSyncGroupId() {
        return syncGroupId;
    }

    public void setSyncGroupId(int syncGroupId) {
        this.syncGroupId = syncGroupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOrderCode(int orderCode) {
        this.orderCode = orderCode;
    }

    public int getOrderCode() {
        return orderCode;
    }

    public void setGroupContactCount(int groupContactCount) {
        this.groupContactCount = groupContactCount;
    }

    public int getGroupContactCount() {
        return groupContactCount;
    }
}
