package com.zalrinex.android.vcard.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;
import com.zalrinex.android.vcard.model2.GroupInfo;
import com.zalrinex.android.vcard.model2.GroupMember;

import java.util.ArrayList;

/**
 * 群聊本地数据: the group chats (message tags) and their members, in the chat_groups and
 * chat_members tables of vcard.db (see CardCache), and the enterprise records a join or a save
 * request leaves behind (through MemberCache).
 */
public class CardDataWriter {

    private static CardDataWriter instance;

    private CardDataWriter() {
    }

    public static synchronized CardDataWriter getInstance() {
        if (ValueUtils.isNull(instance)) {
            instance = new CardDataWriter();
        }
        return instance;
    }

    private static SQLiteDatabase database() {
        return CardCache.database();
    }

    // ---------------------------------------------------------------- groups

    /** Stores the group chat, replacing the cached copy with the same group id. */
    public void saveGroup(GroupInfo group) {
        if (ValueUtils.isNull(group)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("group_id", group.getGroupId());
        values.put("json", JsonUtils.toJson2(group));
        database().insertWithOnConflict("chat_groups", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void save(GroupInfo group) {
        saveGroup(group);
    }

    /**
     * Stores the group chat the server created for the request (3028): the current account's card
     * as owner and member, plus the request's members. A group already cached keeps its data and
     * gets the members it lacks.
     */
    public void save(long groupId, EnterpriseMemberRequest request) {
        if (ValueUtils.isNull(request)) {
            return;
        }
        long accountId = AppSession.getInstance().getAccountId();
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            saveMember(db, groupId, request.getCardId(), accountId);
            if (ValueUtils.isNotNull(request.getMemberList())) {
                for (com.zalrinex.android.vcard.model.request.GroupMember member : request.getMemberList()) {
                    saveMember(db, groupId, member.getCardId(), member.getAccountId());
                }
            }
            GroupInfo group = getGroupInfo(groupId);
            if (ValueUtils.isNull(group)) {
                group = new GroupInfo();
                group.setGroupId(groupId);
                group.setAccountId(accountId);
                group.setCardId(request.getCardId());
            }
            group.setMemberCount(countMembers(groupId));
            saveGroup(group);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void saveMember(SQLiteDatabase db, long groupId, long cardId, long accountId) {
        if (CardCache.queryInt("SELECT COUNT(*) FROM chat_members WHERE group_id = ? AND account_id = ?",
                CardCache.args(groupId, accountId)) > 0) {
            return;
        }
        GroupMember member = new GroupMember();
        member.setMessageGroupId(groupId);
        member.setCardId(cardId);
        member.setAccountId(accountId);
        insertMember(db, groupId, member);
    }

    private static void insertMember(SQLiteDatabase db, long groupId, GroupMember member) {
        ContentValues values = new ContentValues();
        values.put("group_id", groupId);
        values.put("account_id", member.getAccountId());
        values.put("json", JsonUtils.toJson2(member));
        db.insert("chat_members", null, values);
    }

    /** Replaces the stored members of the group chat with these (the server's, with their names). */
    public void saveMembers(long groupId, ArrayList<GroupMember> members) {
        if (ValueUtils.isNull(members)) {
            return;
        }
        database().delete("chat_members", "group_id = ?", CardCache.args(groupId));
        for (GroupMember member : members) {
            insertMember(database(), groupId, member);
        }
    }

    /** The cached group chat, or null. */
    public GroupInfo getGroupInfo(long groupId) {
        Cursor cursor = database().rawQuery("SELECT json FROM chat_groups WHERE group_id = ?",
                CardCache.args(groupId));
        try {
            return cursor.moveToFirst() ? JsonUtils.fromJson2(cursor.getString(0), GroupInfo.class) : null;
        } finally {
            cursor.close();
        }
    }

    public boolean isGroupCached(long groupId) {
        return CardCache.queryInt("SELECT COUNT(*) FROM chat_groups WHERE group_id = ?", CardCache.args(groupId)) > 0;
    }

    /**
     * The group chat's title: with the count its name and member count, otherwise its label;
     * null when it is not cached.
     */
    public String getGroupName(long groupId, boolean withCount) {
        GroupInfo group = getGroupInfo(groupId);
        if (ValueUtils.isNull(group)) {
            return null;
        }
        return withCount ? group.getDisplayTitle() : group.getDisplayLabel();
    }

    // ---------------------------------------------------------------- members

    /** The cached members of the group chat, in the order they joined. */
    public ArrayList<GroupMember> getMembers(long groupId) {
        return CardCache.queryJson(GroupMember.class, "SELECT json FROM chat_members WHERE group_id = ? ORDER BY _id",
                CardCache.args(groupId));
    }

    /** Removes the account from the group chat and updates the group's member count. */
    public void removeMember(long groupId, long accountId) {
        database().delete("chat_members", "group_id = ? AND account_id = ?", CardCache.args(groupId, accountId));
        GroupInfo group = getGroupInfo(groupId);
        if (ValueUtils.isNotNull(group)) {
            group.setMemberCount(countMembers(groupId));
            saveGroup(group);
        }
    }

    /** Removes each member from the group chat it belongs to. */
    public void removeMembers(ArrayList<GroupMember> members) {
        if (ValueUtils.isNull(members)) {
            return;
        }
        for (GroupMember member : members) {
            removeMember(member.getMessageGroupId(), member.getAccountId());
        }
    }

    private static int countMembers(long groupId) {
        return CardCache.queryInt("SELECT COUNT(*) FROM chat_members WHERE group_id = ?", CardCache.args(groupId));
    }

    // ---------------------------------------------------------------- enterprise records

    /**
     * Records the card the server saved for the request's enterprise (its card in the user's card
     * case).
     */
    public void saveMember(long cardId, EnterpriseMemberRequest request) {
        if (ValueUtils.isNotNull(request)) {
            MemberCache.getInstance().updateEnterpriseField(request.getEnterpriseId(), "cardId", cardId);
        }
    }

    /**
     * Records the unit the user joined through the request: the enterprise's union id, and that a
     * member request was made.
     */
    public void saveRequest(long unionId, EnterpriseMemberRequest request) {
        long enterpriseId = ValueUtils.isNull(request) || request.getEnterpriseId() == 0 ? unionId
                : request.getEnterpriseId();
        MemberCache.getInstance().updateEnterpriseField(enterpriseId, "unionId", unionId);
        MemberCache.getInstance().updateEnterpriseField(enterpriseId, "hadRequestMember", 1);
    }
}
