/*
 * Counts unread messages per chat session and unread notices. Three messages from two accounts and
 * two notes under id 300 are added, and the test checks the unread total, the sessions with their
 * order and unread counts, marking one session read, search and deletion. A second test sends two
 * notices, answers one by the id it gets on sending and marks all read.
 */
package com.zalrinex.android.vcard.contacts;

import static org.junit.Assert.assertEquals;

import com.zalrinex.android.vcard.model.CardSlot;
import com.zalrinex.android.vcard.model.ChatMessage;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Unread counts of chat sessions and of notices.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoresTest {

    /**
     * A received chat message: type 11, sendType 1 and read 0, so each one counts as unread.
     */
    private static ChatMessage received(long accountId, String text) {
        ChatMessage message = new ChatMessage();
        message.setFromAccountId(accountId);
        message.setFromName("Sender " + accountId);
        message.setData(text);
        message.setType(11);
        message.setSendType(1);
        message.setRead(0);
        return message;
    }

    @Test
    public void unreadMessagesAreCountedPerSessionUntilRead() {
        MessageDataManager store = MessageDataManager.getInstance();
        store.addMessage(received(5L, "hello"));
        store.addMessage(received(5L, "again"));
        store.addMessage(received(6L, "hi"));
        // Of the two messages for 300, the one with last argument 1 is the one counted unread: the
        // total is 4 (2 from account 5, 1 from account 6, 1 here), and this session shows 1
        // unread.
        store.addMessage(300L, 13, "group created", 1);
        store.addMessage(300L, 13, "my note", 0);

        assertEquals(4, store.getUnreadCount());
        ArrayList<ChatMessage> sessions = store.getMessageSessions(false);
        assertEquals(3, sessions.size());
        // The newest session comes first and shows its latest message, "my note".
        assertEquals("my note", sessions.get(0).getData());
        assertEquals(1, sessions.get(0).getUnreadCount());
        // The last session belongs to account 5, with its two messages unread.
        assertEquals(2, sessions.get(2).getUnreadCount());

        // Marking account 5's session read takes away its 2, leaving 4 − 2 = 2.
        store.markSessionRead(5L, 0L);
        assertEquals(2, store.getUnreadCount());
        // With true 2 sessions come back, the two that still have unread messages.
        assertEquals(2, store.getMessageSessions(true).size());
        // The upper-case key "HI" still finds the session of the "hi" message.
        assertEquals(1, store.searchMessageSessions("HI").size());
        // The return value counts the deleted messages, here both for 300.
        assertEquals(2, store.deleteMessages(300L, false));
    }

    @Test
    public void noticesCountUnreadAndKeepTheirAnswer() {
        MessageSender sender = MessageSender.getInstance();
        CardSlot notice = new CardSlot();
        notice.setType(21);
        // Status -1 is later answered with 0 through updateStatus.
        notice.setStatus(-1);
        sender.send(notice);
        sender.send(new CardSlot());

        assertEquals(2, sender.getUnreadCount());
        // The id passed to updateStatus is the notice's span end, read after send.
        sender.updateStatus(notice.getSpanEnd(), 0);
        sender.markAllRead();

        assertEquals(0, sender.getUnreadCount());
        ArrayList<CardSlot> notices = sender.getNotices();
        // The notice sent first sits at index 1, behind the one sent after it, and keeps its
        // answer of 0 and its type.
        assertEquals(0, notices.get(1).getStatus());
        assertEquals(21, notices.get(1).getType());
    }
}
