/*
 * Wraps the member list Gson reads from the "memberList" key; getMemberList returns it directly,
 * or null if the key is absent.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupMemberListResult {
    @SerializedName("memberList")
    private ArrayList<GroupMember> memberList;

    public ArrayList<GroupMember> getMemberList() {
        return memberList;
    }
}
