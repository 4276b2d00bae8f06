/*
 * Tests of the unit screens against the test server: my unit with its intro, website and members,
 * setting and cancelling a member's admin role and then removing him, joining from the enterprise
 * detail, and editing the about texts. unitWithBob sets up a logged-in owner and a member named
 * Bob. pick chooses an entry in the latest popup menu, and rowOf finds a member row by display
 * name. Every server change is awaited with waitFor before it is asserted, since the screens save
 * asynchronously.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model.ActionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The unit jobs: my unit and its members, enterprise detail, about. */
@RunWith(RobolectricTestRunner.class)
public class UnitJobsTest {

    /** Logs in a new user (mobile 1391700000n), owner of unit Acme with member Bob; the unit id. */
    static long unitWithBob(int n) throws Exception {
        StandInServer server = TestApp.server();
        // Bob's mobile is "1391710000" + n and the user's is "1391700000" + n; n = 2 gives
        // 13917100002 and 13917000002.
        long bob = server.accounts().addAccount("1391710000" + n, "secret");
        server.accounts().setName(bob, "Bob");
        MyInfoJobsTest.post(bob, "VCARD_MYVCARD_SAVE", "{\"cardName\":\"Work\"}");
        TestApp.login("1391700000" + n, "secret", "Ann");
        long me = AppSession.getInstance().getAccountId();
        long unit = server.people().addEnterprise("Acme", 0, 1, "About Acme", "acme.example");
        // The user joins with role 2 and Bob with role 0; the admin test expects 1 after setting
        // admin and 0 after cancelling.
        server.people().addMember(unit, me, 2);
        server.people().addMember(unit, bob, 0);
        return unit;
    }

    /** Logs in an account the server already has, through LoginActivity. */
    static void loginAs(String mobile) throws Exception {
        TestApp.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_uname)).setText(mobile);
        ((TextView) login.findViewById(R.id.edt_pwd)).setText("secret");
        login.findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(15000, () -> shadowOf(login).getNextStartedActivity());
    }

    static Intent unitIntent(long unit) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_ENTERPRISE_ID", unit);
        return intent;
    }

    static void confirmDialog() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
        // A 300 ms pause after the OK tap, before the caller checks results.
        TestApp.waitFor(300, () -> false);
    }

    /** Picks the menu item of this label in the popup the screen showed last; the screen it opens. */
    static Intent pick(android.app.Activity screen, int label) throws Exception {
        // Reads the popup Robolectric saw last and its item_list.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each menu item carries its label's resource id as its item id, so the label passed
            // in picks the item.
            if (((ActionItem) items.getAdapter().getItem(i)).getItemId() == label) {
                items.performItemClick(null, i, 0);
            }
        }
        // Returns the intent the tap started, waiting up to 1 s, or whatever waitFor yields if
        // none appears.
        return TestApp.waitFor(1000, () -> shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Returns the first row whose ContactInfo display name equals name, or -1 if none does.
     */
    static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.zalrinex.android.vcard.model2.ContactInfo) list.getAdapter().getItem(i)).getDisplayName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void myUnitShowsItsIntroWebsiteAndMembers() throws Exception {
        long unit = unitWithBob(1);

        NewMyUnitActivity screen = TestApp.open(NewMyUnitActivity.class, unitIntent(unit));
        ListView members = screen.findViewById(R.id.listView);
        // Two members are expected: the user and Bob.
        TestApp.waitFor(5000, () -> members.getAdapter().getCount() == 2);

        assertEquals("About Acme", ((TextView) screen.findViewById(R.id.unit_intro_edit)).getText().toString());
        assertEquals("acme.example", ((TextView) screen.findViewById(R.id.unit_website)).getText().toString());
        assertTrue(rowOf(members, "Bob") >= 0);

        screen.findViewById(R.id.unit_intro_edit).performClick();
        NewCommonIntroEditActivity intro = TestApp.open(NewCommonIntroEditActivity.class, shadowOf(screen).getNextStartedActivity());
        intro.findViewById(R.id.business_card_btn_edit).performClick();
        ((TextView) intro.findViewById(R.id.intro_edit_text)).setText("");
        // Clears recorded toasts so that only a toast from the next save can count.
        ShadowToast.reset();
        intro.findViewById(R.id.reset_includ).performClick();
        // Saving an empty intro shows no toast within 1 s.
        assertEquals(null, TestApp.waitFor(1000, () -> ShadowToast.getTextOfLatestToast()));
        ((TextView) intro.findViewById(R.id.intro_edit_text)).setText("Acme makes anvils");
        intro.findViewById(R.id.reset_includ).performClick();
        TestApp.waitFor(5000, () -> intro.getString(R.string.info_save_success).equals(ShadowToast.getTextOfLatestToast()));
        // Reopens the unit to show that the new intro came back from the server.
        NewMyUnitActivity again = TestApp.open(NewMyUnitActivity.class, unitIntent(unit));
        TestApp.waitFor(5000, () -> "Acme makes anvils".equals(((TextView) again.findViewById(R.id.unit_intro_edit)).getText().toString()));
        assertEquals("Acme makes anvils", ((TextView) again.findViewById(R.id.unit_intro_edit)).getText().toString());
    }

    @Test
    public void unitMembersSetAndCancelAdminThenRemove() throws Exception {
        long unit = unitWithBob(2);
        long bob = TestApp.server().accounts().accountIdOf("13917100002");
        NewMyUnitActivity screen = TestApp.open(NewMyUnitActivity.class, unitIntent(unit));
        // Waits until the unit has loaded before the top-right menu is opened.
        TestApp.waitFor(5000, () -> screen.unit.getEnterpriseName() != null);
        screen.findViewById(R.id.base_top_right_button).performClick();
        // The menu entry labelled unit_remove_members opens the member screen where tapping Bob
        // toggles his admin role.
        NewMyUnitMemberActivity admins = TestApp.open(NewMyUnitMemberActivity.class, pick(screen, R.string.unit_remove_members));
        ListView list = admins.findViewById(R.id.member_listview);
        TestApp.waitFor(5000, () -> rowOf(list, "Bob") >= 0);
        assertTrue(rowOf(list, "Bob") >= 0);

        // Tapping Bob and confirming sets his role to 1; the same steps again set it back to 0.
        list.performItemClick(null, rowOf(list, "Bob"), 0);
        confirmDialog();
        TestApp.waitFor(5000, () -> TestApp.server().people().roleOf(unit, bob) == 1);
        assertEquals(1, TestApp.server().people().roleOf(unit, bob));

        list.performItemClick(null, rowOf(list, "Bob"), 0);
        confirmDialog();
        TestApp.waitFor(5000, () -> TestApp.server().people().roleOf(unit, bob) == 0);
        assertEquals(0, TestApp.server().people().roleOf(unit, bob));

        screen.findViewById(R.id.base_top_right_button).performClick();
        // The entry labelled unit_add_members opens the member screen where tapping Bob removes
        // him from the unit.
        NewMyUnitMemberActivity remove = TestApp.open(NewMyUnitMemberActivity.class, pick(screen, R.string.unit_add_members));
        ListView all = remove.findViewById(R.id.member_listview);
        TestApp.waitFor(5000, () -> rowOf(all, "Bob") >= 0);
        all.performItemClick(null, rowOf(all, "Bob"), 0);
        confirmDialog();
        TestApp.waitFor(5000, () -> !TestApp.server().people().isMember(unit, bob));
        assertFalse(TestApp.server().people().isMember(unit, bob));
        // Bob must leave the list as well as the server's member set.
        TestApp.waitFor(5000, () -> rowOf(all, "Bob") < 0);
        assertEquals(-1, rowOf(all, "Bob"));
    }

    @Test
    public void enterpriseDetailLetsAVisitorJoin() throws Exception {
        StandInServer server = TestApp.server();
        TestApp.login("13917000003", "secret", "Cid");
        long unit = server.people().addEnterprise("Beta", 0, 1, "About Beta", null);
        // The unit gets an owner with role 2 who is not the logged-in user, so the user visits as
        // a non-member.
        server.people().addMember(unit, server.accounts().addAccount("13917100003", "secret"), 2);

        EnterpriseDetailActivity detail = TestApp.open(EnterpriseDetailActivity.class, unitIntent(unit));
        TextView join = detail.findViewById(R.id.union_punch);
        TestApp.waitFor(5000, () -> "About Beta".equals(((TextView) detail.findViewById(R.id.tv_intro)).getText().toString()));
        // For a non-member the punch button reads enterprise_join.
        assertEquals(detail.getString(R.string.enterprise_join), join.getText().toString());
        join.performClick();
        Intent next = TestApp.waitFor(5000, () -> shadowOf(detail).getNextStartedActivity());

        assertTrue(server.people().isMember(unit, AppSession.getInstance().getAccountId()));
        assertEquals(NewMyUnitActivity.class.getName(), next.getComponent().getClassName());
        // Joining adds the user on the server and opens my unit for the same enterprise id.
        assertEquals(unit, next.getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0));
    }

    /** Edits one text on the about screen the detail screen opened, saves it and goes back. */
    static void editAbout(EnterpriseDetailActivity detail, int opener, String text) throws Exception {
        detail.findViewById(opener).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        EnterpriseAboutActivity about = TestApp.open(EnterpriseAboutActivity.class, intent);
        ((TextView) about.findViewById(R.id.et_enterprise)).setText(text);
        about.findViewById(R.id.btn_top_save).performClick();
        TestApp.waitFor(5000, () -> detail.getString(R.string.info_save_success).equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast so the next edit's wait cannot match this one.
        ShadowToast.reset();
        about.onBackPressed();
        // The about screen's result is handed back to the detail screen by hand, using the intent
        // that opened it.
        shadowOf(detail).receiveResult(intent, shadowOf(about).getResultCode(), shadowOf(about).getResultIntent());
    }

    @Test
    public void aboutEditsTheIntroAndTheWebsite() throws Exception {
        StandInServer server = TestApp.server();
        TestApp.login("13917000004", "secret", "Dan");
        long unit = server.people().addEnterprise("Gamma", 0, 1, "Old intro", null);
        server.people().addMember(unit, AppSession.getInstance().getAccountId(), 2);
        EnterpriseDetailActivity detail = TestApp.open(EnterpriseDetailActivity.class, unitIntent(unit));
        // Waits until the screen knows the user is a member before any edit.
        TestApp.waitFor(5000, () -> detail.isMember);

        // The intro is edited through btn_right_top and the website through web_site_label, and
        // both must survive a reopen.
        editAbout(detail, R.id.btn_right_top, "We make gears");
        editAbout(detail, R.id.web_site_label, "gamma.example");

        EnterpriseDetailActivity again = TestApp.open(EnterpriseDetailActivity.class, unitIntent(unit));
        TestApp.waitFor(5000, () -> "We make gears".equals(((TextView) again.findViewById(R.id.tv_intro)).getText().toString()));
        assertEquals("We make gears", ((TextView) again.findViewById(R.id.tv_intro)).getText().toString());
        assertEquals("gamma.example", ((TextView) again.findViewById(R.id.web_site_label)).getText().toString());
    }
}
