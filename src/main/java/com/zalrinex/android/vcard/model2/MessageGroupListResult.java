/*
 * Wraps the GroupInfo list read from "messageGroupList". The field has package access, so classes
 * in this package can also set it.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageGroupListResult {
    @SerializedName("messageGroupList")
    ArrayList<GroupInfo> messageGroupList;

    public ArrayList<GroupInfo> getMessageGroupList() {
        return messageGroupList;
    }
}
