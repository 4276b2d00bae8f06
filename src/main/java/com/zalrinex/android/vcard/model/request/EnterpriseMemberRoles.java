/*
 * A request body that applies one roleVal to a list of members of an enterprise. setMemberIdList
 * keeps the caller's list, so any change made to it before serialization is sent as well.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnterpriseMemberRoles {

    @SerializedName("enterpriseId")
    private long enterpriseId;

    @SerializedName("memberIdList")
    private ArrayList<Long> memberIdList;

    @SerializedName("roleVal")
    private int roleVal;

    public void setRoleVal(int roleVal) {
        this.roleVal = roleVal;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setMemberIdList(ArrayList<Long> memberIdList) {
        this.memberIdList = memberIdList;
    }
}
