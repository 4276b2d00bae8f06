package com.zalrinex.android.vcard.contacts;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.util.app.BaseApplication;
import com.zalrinex.android.vcard.model.CardSlot;

import java.util.ArrayList;

/**
 * 通知消息: the notices (card exchange requests, invitations, ratings), in the notices table of
 * vcard.db (see CardCache). A notice read from the store carries its row id in spanEnd, the id
 * updateStatus takes.
 */
public class MessageSender {

    private static MessageSender instance;

    private MessageSender() {
    }

    public static synchronized MessageSender getInstance() {
        if (ValueUtils.isNull(instance)) {
            instance = new MessageSender();
        }
        return instance;
    }

    /**
     * Stores the notice as unread and tells the notice list and the message screen (its unread
     * mark) to refresh.
     */
    public void send(CardSlot notice) {
        ContentValues values = new ContentValues();
        values.put("status", notice.getStatus());
        values.put("json", JsonUtils.toJson2(notice));
        long row = CardCache.database().insert("notices", null, values);
        notice.setSpanEnd((int) row);

        Context context = BaseApplication.getContext();
        context.sendBroadcast(new Intent("ACTION_INTENT_NOTICE_LIST"));
        Intent intent = new Intent("ACTION_INTENT_MESSAGE_MAIN");
        intent.putExtra("INTENT_KEY_IS_NOTICE", true);
        context.sendBroadcast(intent);
    }

    /** Every notice, newest first, each with its current status. */
    public ArrayList<CardSlot> getNotices() {
        ArrayList<CardSlot> notices = new ArrayList<CardSlot>();
        Cursor cursor = CardCache.database().rawQuery("SELECT _id, status, json FROM notices ORDER BY _id DESC", null);
        try {
            while (cursor.moveToNext()) {
                CardSlot notice = JsonUtils.fromJson2(cursor.getString(2), CardSlot.class);
                notice.setSpanEnd(cursor.getInt(0));
                notice.setStatus(cursor.getInt(1));
                notices.add(notice);
            }
        } finally {
            cursor.close();
        }
        return notices;
    }

    public int getUnreadCount() {
        return CardCache.queryInt("SELECT COUNT(*) FROM notices WHERE read = 0");
    }

    public void markAllRead() {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        CardCache.database().update("notices", values, "read = 0", null);
    }

    /** Deletes the notice with this id (its spanEnd). */
    public void deleteNotice(int noticeId) {
        CardCache.database().delete("notices", "_id = ?", CardCache.args(noticeId));
    }

    /**
     * Sets the status of the notice with this id (its spanEnd): -1 waiting, 0 accepted, 1
     * replied.
     */
    public void updateStatus(int noticeId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        CardCache.database().update("notices", values, "_id = ?", CardCache.args(noticeId));
    }
}
