/*
 * Follows incoming notices from the message tab to the notice list and back to the server. Two
 * accounts push requests to a third, which then logs in again; the message tab shows an unread
 * mark, a downward drag reveals the notice entry, and opening that entry clears the unread count
 * held by MessageSender. Agreeing to one request sends a chat reply to its sender. The select
 * popup's button then removes every notice from both the list and MessageSender.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.contacts.MessageSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    @Test
    public void noticesAreListedMarkedReadAndClearedInABatch() throws Exception {
        StandInServer server = TestApp.server();
        long ann = server.accounts().addAccount("13916000021", "secret");
        long carl = server.accounts().addAccount("13916000022", "secret");
        TestApp.login("13916000023", "secret", "Bob");
        // The logged-in account's id is read from the server by mobile so the pushes can be
        // addressed to it.
        long bob = server.accounts().accountIdOf("13916000023");
        ChatJobsTest.push(ann, bob, 0, 21, "Ann asks for your card");
        ChatJobsTest.push(carl, bob, 0, 21, "Carl asks for your card");
        // The relogin comes after both pushes, so the session begins with both notices waiting.
        ChatJobsTest.relogin("13916000023", "secret");

        MessageMainActivity main = MessageMainJobsTest.openMessageTab();
        assertEquals(View.VISIBLE, main.unreadMarkImage.getVisibility());
        // a downward fling shows the notice entry
        long now = SystemClock.uptimeMillis();
        // All three events share one downTime; the move and up land 100 and 200 pixels below the
        // press at 50 ms steps, a drag the tab must read as a downward fling.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(View.VISIBLE, main.unreadLayout.getVisibility());
        main.unreadLayout.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageNoticeActivity.class.getName(), intent.getComponent().getClassName());
        // The mark and MessageSender's unread count are already cleared by the click, before the
        // notice screen is built.
        assertEquals(View.GONE, main.unreadMarkImage.getVisibility());
        assertEquals(0, MessageSender.getInstance().getUnreadCount());

        MessageNoticeActivity notices = TestApp.open(MessageNoticeActivity.class, intent);
        ListView list = notices.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The request pushed second heads the list.
        assertEquals("Carl asks for your card", ((TextView) row.findViewById(R.id.text)).getText().toString());

        // accepting Carl's request answers him
        row.findViewById(R.id.btn_agree).performClick();
        // Agreeing must send exactly one chat message back to the requester.
        TestApp.waitFor(5000, () -> server.chat().messagesOf(carl).size() == 1);
        assertEquals(1, server.chat().messagesOf(carl).size());
        // Rows are rebuilt inside the wait because the earlier row view was built before the
        // status changed.
        TestApp.waitFor(3000, () -> list.getAdapter().getView(0, null, list).findViewById(R.id.tv_status)
                .getVisibility() == View.VISIBLE);
        row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_status).getVisibility());

        // The select button opens a popup whose button clears all notices, leaving none in the
        // adapter and none in MessageSender.
        notices.findViewById(R.id.top_button_select).performClick();
        assertTrue(shadowOf(notices.getApplication()).getLatestPopupWindow().isShowing());
        notices.popupButton.performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, MessageSender.getInstance().getNotices().size());
    }
}
