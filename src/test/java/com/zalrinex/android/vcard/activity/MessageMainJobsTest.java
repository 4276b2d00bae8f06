/*
 * Tests the message list tab and holds helpers that other tests use: openMessageTab opens the tab
 * host on tab index 2 and builds the message activity with the tab host as its parent, rowText
 * reads a text view from an adapter row built off-screen, and find walks a view tree depth first.
 * The test seeds three pushed messages from two senders and logs in again so the list loads them.
 * It then checks row order, unread counts, the search filter and its length limit, opening a
 * conversation, and deleting one through the long-press menu.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageMainJobsTest {

    static MessageMainActivity openMessageTab() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("KEY_INDEX_TABHOST_TAB", 2);
        FunctionTabActivity tabs = TestApp.open(FunctionTabActivity.class, intent);
        // the tab host's activity manager does not start activities under Robolectric: the message
        // tab is started here with the tab host as its parent
        android.app.Application app = tabs.getApplication();
        // The callback sets the parent of the next activity created, which is the one built below,
        // and unregisters on first use so later activities keep no parent.
        app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityPreCreated(android.app.Activity a, android.os.Bundle b) {
                shadowOf(a).setParent(tabs);
                app.unregisterActivityLifecycleCallbacks(this);
            }
            // The remaining callbacks exist only because the interface requires them, and each
            // does nothing.
            public void onActivityCreated(android.app.Activity a, android.os.Bundle b) { }
            public void onActivityStarted(android.app.Activity a) { }
            public void onActivityResumed(android.app.Activity a) { }
            public void onActivityPaused(android.app.Activity a) { }
            public void onActivityStopped(android.app.Activity a) { }
            public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(android.app.Activity a) { }
        });
        MessageMainActivity main = org.robolectric.Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        // The condition never holds, so this only lets the 300 ms run out, giving the tab's first
        // load time before the activity is returned.
        TestApp.waitFor(300, () -> false);
        return main;
    }

    static String rowText(MessageMainActivity main, int position, int id) {
        ListView list = main.findViewById(R.id.list);
        // The row is built with no view to recycle, so it reflects the adapter's current data even
        // if the list has not been laid out.
        View row = main.adapter.getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first view of this type in the tree of root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        // The root is checked before its children, so a match at the top wins; children are
        // searched in index order and the first hit is returned.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void conversationsShowUnreadCountsAndCanBeSearchedAndDeleted() throws Exception {
        StandInServer server = TestApp.server();
        long ann = server.accounts().addAccount("13916000011", "secret");
        long carl = server.accounts().addAccount("13916000012", "secret");
        TestApp.login("13916000013", "secret", "Bob");
        long bob = server.accounts().accountIdOf("13916000013");
        // Ann sends two messages and Carl one; logging in again fetches them, so the list holds
        // two conversations.
        ChatJobsTest.push(ann, bob, 0, 11, "hi Bob");
        ChatJobsTest.push(ann, bob, 0, 11, "are you there");
        ChatJobsTest.push(carl, bob, 0, 11, "lunch?");
        ChatJobsTest.relogin("13916000013", "secret");

        MessageMainActivity main = openMessageTab();
        TestApp.waitFor(3000, () -> main.adapter.getCount() == 2);
        assertEquals(2, main.adapter.getCount());
        // Carl's conversation is row 0, and with no name set it shows "User " plus his account id;
        // Ann's row 1 shows her latest text and an unread count of 2.
        assertEquals("User " + carl, rowText(main, 0, R.id.name));
        assertEquals("are you there", rowText(main, 1, R.id.message));
        assertEquals("2", rowText(main, 1, R.id.message_count));

        main.searchInput.setText("are you");
        assertEquals(1, main.adapter.getCount());
        // "thirteen char" is 13 characters, so a 14th typed at the end is rejected, the text stays
        // the same and a toast explains the limit.
        main.searchInput.setText("thirteen char");
        main.searchInput.setSelection(13);
        main.searchInput.getText().append('s');
        assertEquals("thirteen char", main.searchInput.getText().toString());
        assertEquals(main.getString(R.string.text_message_note), ShadowToast.getTextOfLatestToast());
        main.searchInput.setText("");
        assertEquals(2, main.adapter.getCount());

        ListView list = main.findViewById(R.id.list);
        // ListView position 2 opens adapter row 1, Ann's conversation, as the chat intent's
        // account id shows; opening it hides that row's unread count.
        list.performItemClick(null, 2, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ann, chat.getLongExtra("INTENT_KEY_ACCOUNT_ID", 0));
        assertEquals(View.GONE, main.adapter.getView(1, null, list).findViewById(R.id.message_count).getVisibility());

        // The long press on adapter row 1 opens a menu dialog, whose ListView is found in the
        // dialog's views; item 1 deletes the conversation from both the adapter and
        // MessageDataManager's sessions.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        menu.performItemClick(null, 1, 1);
        assertEquals(1, main.adapter.getCount());
        assertEquals(1, com.zalrinex.android.vcard.contacts.MessageDataManager.getInstance().getMessageSessions(false).size());
    }
}
