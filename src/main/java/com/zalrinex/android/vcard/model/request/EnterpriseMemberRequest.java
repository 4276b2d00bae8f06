/*
 * Request keyed by a card id that carries either an enterprise id or a member list, depending on
 * the constructor used.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnterpriseMemberRequest {

    /**
     * 名片ID
     */
    @SerializedName("cardId")
    private long cardId;


    /**
     * 企业ID
     */
    @SerializedName("enterpriseId")
    private long enterpriseId;

    /**
     * 成员列表
     **/
    @SerializedName("memberList")
    private ArrayList<GroupMember> memberList;

    /**
     * Leaves memberList null, which default Gson output omits.
     */
    public EnterpriseMemberRequest(long cardId, long enterpriseId){
        this.cardId = cardId;
        this.enterpriseId = enterpriseId;
    }

    /**
     * Leaves enterpriseId at 0, which is still written to the JSON because it is a primitive.
     */
    public EnterpriseMemberRequest(long cardId, ArrayList<GroupMember> memberList) {
        this.cardId = cardId;
        this.memberList = memberList;
    }

    public long getCardId() {
        return cardId;
    }

    public ArrayList<GroupMember> getMemberList() {
        return memberList;
    }

    public long getEnterpriseId() {
        return enterpriseId;
    }
}
