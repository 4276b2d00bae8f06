package com.zalrinex.android.vcard.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.constant.StateCodes;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model2.ContactInfo;
import com.zalrinex.android.vcard.model2.EnterpriseGroup;

import java.util.ArrayList;

/**
 * 企业及企业成员本地缓存: the enterprises (units) the user has seen and their member lists, in the
 * enterprises and members tables of vcard.db (see CardCache). "Current account" below is the
 * signed-in account of AppSession.
 */
public class MemberCache {

    private static MemberCache instance;

    private MemberCache() {
    }

    public static synchronized MemberCache getInstance() {
        if (ValueUtils.isNull(instance)) {
            instance = new MemberCache();
        }
        return instance;
    }

    private static SQLiteDatabase database() {
        return CardCache.database();
    }

    // ---------------------------------------------------------------- enterprises

    /** Stores the enterprise, replacing the cached copy with the same id. */
    public void saveEnterprise(EnterpriseGroup enterprise) {
        if (ValueUtils.isNull(enterprise)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("enterprise_id", enterprise.getId());
        values.put("approve_state", enterprise.getApprovalStatus());
        values.put("json", JsonUtils.toJson2(enterprise));
        database().insertWithOnConflict("enterprises", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The cached enterprise, or null. */
    public EnterpriseGroup getEnterprise(long enterpriseId) {
        Cursor cursor = database().rawQuery("SELECT json FROM enterprises WHERE enterprise_id = ?",
                CardCache.args(enterpriseId));
        try {
            return cursor.moveToFirst() ? JsonUtils.fromJson2(cursor.getString(0), EnterpriseGroup.class) : null;
        } finally {
            cursor.close();
        }
    }

    /** Every cached enterprise, by id. */
    public ArrayList<EnterpriseGroup> getMembers() {
        return CardCache.queryJson(EnterpriseGroup.class, "SELECT json FROM enterprises ORDER BY enterprise_id");
    }

    /**
     * The approval state of the enterprise (StateCodes: -1 not applied, 0 waiting, 1 approved);
     * STATE_UNKNOWN when it is not cached.
     */
    public int getApproveState(long enterpriseId) {
        Cursor cursor = database().rawQuery("SELECT approve_state FROM enterprises WHERE enterprise_id = ?",
                CardCache.args(enterpriseId));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : StateCodes.STATE_UNKNOWN;
        } finally {
            cursor.close();
        }
    }

    public void updateStatus(long enterpriseId, int approveState) {
        EnterpriseGroup enterprise = enterpriseOrNew(enterpriseId);
        enterprise.setApprovalStatus(approveState);
        saveEnterprise(enterprise);
    }

    public void updateAddress(long enterpriseId, String address) {
        EnterpriseGroup enterprise = enterpriseOrNew(enterpriseId);
        enterprise.setAddress(address);
        saveEnterprise(enterprise);
    }

    public void updateAnnouncement(long enterpriseId, String announcement) {
        EnterpriseGroup enterprise = enterpriseOrNew(enterpriseId);
        enterprise.setAnnouncement(announcement);
        saveEnterprise(enterprise);
    }

    public void updateEnterpriseAbout(long enterpriseId, String about) {
        EnterpriseGroup enterprise = enterpriseOrNew(enterpriseId);
        enterprise.setEnterpriseAbout(about);
        saveEnterprise(enterprise);
    }

    public void updateEnterpriseWeb(long enterpriseId, String web) {
        EnterpriseGroup enterprise = enterpriseOrNew(enterpriseId);
        enterprise.setEnterpriseWeb(web);
        saveEnterprise(enterprise);
    }

    /**
     * Sets the enterprise's member count to the number of members now cached for it.
     */
    public void markMembersLoaded(long enterpriseId) {
        EnterpriseGroup enterprise = enterpriseOrNew(enterpriseId);
        enterprise.setMemberCount(CardCache.queryInt("SELECT COUNT(*) FROM members WHERE enterprise_id = ?",
                CardCache.args(enterpriseId)));
        saveEnterprise(enterprise);
    }

    /**
     * Sets one long field of the cached enterprise by its JSON name (cardId, unionId and
     * hadRequestMember have no setter); the enterprise is created when it is not cached.
     */
    void updateEnterpriseField(long enterpriseId, String field, long value) {
        JsonObject json = JsonUtils.getGson().toJsonTree(enterpriseOrNew(enterpriseId)).getAsJsonObject();
        json.addProperty(field, value);
        saveEnterprise(JsonUtils.getGson().fromJson(json, EnterpriseGroup.class));
    }

    private EnterpriseGroup enterpriseOrNew(long enterpriseId) {
        EnterpriseGroup enterprise = getEnterprise(enterpriseId);
        if (ValueUtils.isNull(enterprise)) {
            enterprise = new EnterpriseGroup();
            enterprise.setEnterpriseId(enterpriseId);
            enterprise.setApprovalStatus(StateCodes.STATE_UNKNOWN);
        }
        return enterprise;
    }

    // ---------------------------------------------------------------- members

    /**
     * Replaces the cached members of the enterprise with this list (the server's full list).
     */
    public void saveMembers(long enterpriseId, ArrayList<ContactInfo> members) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            db.delete("members", "enterprise_id = ?", CardCache.args(enterpriseId));
            if (ValueUtils.isNotNull(members)) {
                for (ContactInfo member : members) {
                    member.setEnterpriseId(enterpriseId);
                    db.insert("members", null, toValues(member));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The cached members of the enterprise; sorted puts them in name (pinyin) order, otherwise
     * they keep the order they were saved in.
     */
    public ArrayList<ContactInfo> getMembers(long enterpriseId, boolean sorted) {
        return queryMembers("enterprise_id = ?", CardCache.args(enterpriseId), sorted);
    }

    public ArrayList<ContactInfo> loadMembers(long enterpriseId, boolean sorted) {
        return getMembers(enterpriseId, sorted);
    }

    /**
     * The members of the enterprise other than the given account, in name order: those the
     * account can pick from.
     */
    public ArrayList<ContactInfo> getMembers(long enterpriseId, long accountId) {
        return queryMembers("enterprise_id = ? AND account_id <> ?", CardCache.args(enterpriseId, accountId), true);
    }

    public ArrayList<ContactInfo> loadMembersForUser(long enterpriseId, long accountId) {
        return getMembers(enterpriseId, accountId);
    }

    /**
     * The members whose name, pinyin, nickname, job or vcard number contain the key.
     */
    public ArrayList<ContactInfo> searchMembers(long enterpriseId, String key) {
        if (ValueUtils.isEmpty(key)) {
            return getMembers(enterpriseId, true);
        }
        return queryMembers("enterprise_id = ? AND search LIKE ?",
                new String[] { String.valueOf(enterpriseId), CardCache.likeArg(key) }, true);
    }

    /** The member of the enterprise holding this card, or null. */
    public ContactInfo getContactInfo(long enterpriseId, long cardId) {
        ArrayList<ContactInfo> members = queryMembers("enterprise_id = ? AND card_id = ?",
                CardCache.args(enterpriseId, cardId), false);
        return members.isEmpty() ? null : members.get(0);
    }

    /** Whether the current account is a member of the enterprise. */
    public boolean isMember(long enterpriseId) {
        return CardCache.queryInt("SELECT COUNT(*) FROM members WHERE enterprise_id = ? AND account_id = ?",
                CardCache.args(enterpriseId, AppSession.getInstance().getAccountId())) > 0;
    }

    /** Whether the current account manages the enterprise (a member with a role above 0). */
    public boolean isEditable(long enterpriseId) {
        return CardCache.queryInt(
                "SELECT COUNT(*) FROM members WHERE enterprise_id = ? AND account_id = ? AND role > 0",
                CardCache.args(enterpriseId, AppSession.getInstance().getAccountId())) > 0;
    }

    /** Gives the member (by member id) a role: 1 administrator, 0 plain member. */
    public void updateMemberRole(long enterpriseId, long memberId, int role) {
        SQLiteDatabase db = database();
        String where = "enterprise_id = ? AND member_id = ?";
        String[] whereArgs = CardCache.args(enterpriseId, memberId);
        for (ContactInfo member : queryMembers(where, whereArgs, false)) {
            member.setRole(role);
            db.update("members", toValues(member), where, whereArgs);
        }
    }

    public void updateMemberStatus(long enterpriseId, long memberId, int role) {
        updateMemberRole(enterpriseId, memberId, role);
    }

    /** Removes the members with these member ids from the enterprise. */
    public void removeMembers(long enterpriseId, ArrayList<Long> memberIds) {
        if (ValueUtils.isNull(memberIds)) {
            return;
        }
        SQLiteDatabase db = database();
        for (Long memberId : memberIds) {
            db.delete("members", "enterprise_id = ? AND member_id = ?", CardCache.args(enterpriseId, memberId));
        }
    }

    public void saveSelection(long enterpriseId, ArrayList<Long> memberIds) {
        removeMembers(enterpriseId, memberIds);
    }

    private static ContentValues toValues(ContactInfo member) {
        String name = member.getDisplayName();
        String pinyin = PinyinUtils.getPinyin(name);
        ContentValues values = new ContentValues();
        values.put("enterprise_id", member.getEnterpriseId());
        values.put("member_id", ValueUtils.isNull(member.getId()) ? 0L : member.getId().longValue());
        values.put("card_id", member.getCardId());
        values.put("account_id", member.getAccountId());
        values.put("role", member.getRole());
        values.put("sort_key", pinyin);
        values.put("search", CardCache.searchText(name, pinyin, PinyinUtils.getInitials(pinyin),
                member.getNickName(), member.getJob(), member.getVcardNumber()));
        values.put("json", JsonUtils.toJson2(member));
        return values;
    }

    private ArrayList<ContactInfo> queryMembers(String where, String[] whereArgs, boolean sorted) {
        return CardCache.queryJson(ContactInfo.class, "SELECT json FROM members WHERE " + where + " ORDER BY "
                + (sorted ? "sort_key, _id" : "_id"), whereArgs);
    }
}
