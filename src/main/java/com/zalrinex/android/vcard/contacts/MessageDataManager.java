package com.zalrinex.android.vcard.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ChatMessage;

import java.util.ArrayList;

/**
 * 聊天消息本地数据: the chat messages, in the messages table of vcard.db (see CardCache).
 * <p>
 * A session is a group chat (tag id above 0, all its messages whatever their sender) or a single
 * chat (tag id 0, the messages whose fromAccountId is the other party). Send type 0 is a message
 * of the user, 1 one received; read is 1 once seen. Each message is kept for the account logged in
 * when it was stored (owner): the sessions and messages read, changed and deleted are that account's.
 */
public class MessageDataManager {

    private static MessageDataManager instance;

    private MessageDataManager() {
    }

    public static synchronized MessageDataManager getInstance() {
        if (ValueUtils.isNull(instance)) {
            instance = new MessageDataManager();
        }
        return instance;
    }

    private static SQLiteDatabase database() {
        return CardCache.database();
    }

    private static String sessionWhere(long tagId) {
        return tagId > 0 ? "owner = ? AND tag_id = ?" : "owner = ? AND tag_id <= 0 AND account_id = ?";
    }

    private static String[] sessionArgs(long accountId, long tagId) {
        return CardCache.args(AppSession.getInstance().getAccountId(), tagId > 0 ? tagId : accountId);
    }

    // ---------------------------------------------------------------- writes

    /**
     * Stores the message.
     *
     * @return its row id
     */
    public long addMessage(ChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("owner", AppSession.getInstance().getAccountId());
        values.put("account_id", message.getFromAccountId());
        values.put("tag_id", message.getTagId());
        values.put("type", message.getType());
        values.put("read", message.getRead());
        values.put("json", JsonUtils.toJson2(message));
        return database().insert("messages", null, values);
    }

    /**
     * Stores a message of the group chat tagId with this type and text, sent now; one of the
     * user's own (send type 0) counts as read, a received one as unread.
     *
     * @return its row id
     */
    public long addMessage(long tagId, int type, String content, int sendType) {
        ChatMessage message = new ChatMessage();
        message.setMyCardId(AppSession.getInstance().getAccountId());
        message.setTagId(tagId);
        message.setType(type);
        message.setData(content);
        message.setSendType(sendType);
        message.setRead(sendType == 0 ? 1 : 0);
        message.setSendDate(String.valueOf(ImageLoader.getCurrentTime()));
        return addMessage(message);
    }

    public long insertMessage(long tagId, int type, String content, int sendType) {
        return addMessage(tagId, type, content, sendType);
    }

    /**
     * Sets the read flag of the session's messages of this type (session as in markSessionRead).
     */
    public void updateMessageStatus(long accountId, int type, long tagId, int read) {
        ContentValues values = new ContentValues();
        values.put("read", read);
        String[] session = sessionArgs(accountId, tagId);
        database().update("messages", values, "type = ? AND " + sessionWhere(tagId),
                new String[] { String.valueOf(type), session[0], session[1] });
    }

    /** Marks every message of the session read. */
    public void markSessionRead(long accountId, long tagId) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        database().update("messages", values, sessionWhere(tagId), sessionArgs(accountId, tagId));
    }

    /** Deletes the session with all its messages. */
    public void deleteMessageSession(long accountId, long tagId) {
        database().delete("messages", sessionWhere(tagId), sessionArgs(accountId, tagId));
    }

    /**
     * Deletes the messages of a chat: of the single chat with the account id when byAccount,
     * else of the group chat with the id.
     *
     * @return how many were deleted
     */
    public int deleteMessages(long id, boolean byAccount) {
        long accountId = byAccount ? id : 0L;
        long tagId = byAccount ? 0L : id;
        return database().delete("messages", sessionWhere(tagId), sessionArgs(accountId, tagId));
    }

    public void clearMessages() {
        database().delete("messages", "owner = ?", CardCache.args(AppSession.getInstance().getAccountId()));
    }

    // ---------------------------------------------------------------- reads

    /** The messages of the session, oldest first. */
    public ArrayList<ChatMessage> getMessages(long accountId, long tagId) {
        ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
        Cursor cursor = database().rawQuery("SELECT _id, read, json FROM messages WHERE " + sessionWhere(tagId)
                + " ORDER BY _id", sessionArgs(accountId, tagId));
        try {
            while (cursor.moveToNext()) {
                messages.add(readMessage(cursor));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * One entry per session, newest session first: its latest message, carrying the session's
     * unread count. With unreadOnly only sessions with unread messages are listed.
     */
    public ArrayList<ChatMessage> getMessageSessions(boolean unreadOnly) {
        ArrayList<ChatMessage> sessions = new ArrayList<ChatMessage>();
        Cursor cursor = database().rawQuery("SELECT m._id, m.read, m.json, (SELECT COUNT(*) FROM messages u"
                + " WHERE u.read = 0 AND u.owner = m.owner AND (CASE WHEN m.tag_id > 0 THEN u.tag_id = m.tag_id"
                + " ELSE u.tag_id <= 0 AND u.account_id = m.account_id END))"
                + " FROM messages m WHERE m._id IN (SELECT MAX(_id) FROM messages WHERE owner = ?"
                + " GROUP BY (CASE WHEN tag_id > 0 THEN tag_id ELSE 0 END), (CASE WHEN tag_id > 0 THEN 0 ELSE account_id END))"
                + " ORDER BY m._id DESC", CardCache.args(AppSession.getInstance().getAccountId()));
        try {
            while (cursor.moveToNext()) {
                ChatMessage session = readMessage(cursor);
                session.setUnreadCount(cursor.getInt(3));
                if (!unreadOnly || session.getUnreadCount() > 0) {
                    sessions.add(session);
                }
            }
        } finally {
            cursor.close();
        }
        return sessions;
    }

    public ArrayList<ChatMessage> getMessages(boolean unreadOnly) {
        return getMessageSessions(unreadOnly);
    }

    /**
     * The sessions whose name (as the list shows it) or latest message contains the key, case
     * ignored.
     */
    public ArrayList<ChatMessage> searchMessageSessions(String key) {
        ArrayList<ChatMessage> sessions = getMessageSessions(false);
        if (ValueUtils.isEmpty(key)) {
            return sessions;
        }
        String lowerKey = key.toLowerCase();
        ArrayList<ChatMessage> found = new ArrayList<ChatMessage>();
        for (ChatMessage session : sessions) {
            String name = session.getDisplayName();
            String data = session.getData();
            if ((ValueUtils.isNotNull(name) && name.toLowerCase().contains(lowerKey))
                    || (ValueUtils.isNotNull(data) && data.toLowerCase().contains(lowerKey))) {
                found.add(session);
            }
        }
        return found;
    }

    /** The unread messages of all sessions. */
    public int getUnreadCount() {
        return CardCache.queryInt("SELECT COUNT(*) FROM messages WHERE read = 0 AND owner = ?",
                CardCache.args(AppSession.getInstance().getAccountId()));
    }

    private static ChatMessage readMessage(Cursor cursor) {
        ChatMessage message = JsonUtils.fromJson2(cursor.getString(2), ChatMessage.class);
        message.setSessionId(cursor.getLong(0));
        message.setRead(cursor.getInt(1));
        return message;
    }
}
