package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AppSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The company jobs: my company, the certification form, managing members. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseJobsTest {

    /** A picture the gallery hands back. */
    static Intent picked(String name) throws Exception {
        // The name is supplied by the caller, so the logo and the licence each get their own file
        // in the cache dir.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // An 8×8 PNG is a real, decodable image that stays small. The stream is closed by
            // try-with-resources before the file's Uri is handed back.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A gallery result carries only the picked file's Uri as its data.
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Picks item 0 of the list dialog the screen showed last. */
    static void pickFirst() {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ayr_card_dlg_listview)).performItemClick(null, 0, 0);
    }

    /** Logs in a new user whose card names company (mobile 1391700001n), owner of its unit; the unit id. */
    static long loginWithCompany(int n, String company, int status) throws Exception {
        StandInServer server = TestApp.server();
        // The mobile is "1391700001" followed by n, so n=1 gives "13917000011" and each test uses
        // a distinct account.
        String mobile = "1391700001" + n;
        long me = server.accounts().addAccount(mobile, "secret");
        server.accounts().setName(me, "Eve");
        // The card is saved straight through the server's save endpoint, with a token for the new
        // account. This happens before login, so the app later finds a card that already names the
        // company.
        HttpURLConnection save = (HttpURLConnection) new URL(server.getBaseUrl() + StandInServer.pathOf("VCARD_MYVCARD_SAVE")).openConnection();
        save.setDoOutput(true);
        save.setRequestProperty("token", server.accounts().newToken(me));
        save.getOutputStream().write(("{\"companyName\":\"" + company + "\",\"cardName\":\"Work\"}").getBytes("UTF-8"));
        // A 200 response confirms the server accepted the card before the unit is created.
        assertEquals(200, save.getResponseCode());
        // The caller's status is passed through: -1 and 1 are used in this file.
        long unit = server.people().addEnterprise(company, 0, status, null, null);
        server.people().addMember(unit, me, 2);
        // Login comes last, after the server already holds the card, the unit and the membership.
        UnitJobsTest.loginAs(mobile);
        return unit;
    }

    @Test
    public void myCompanyOpensTheCertificationOfItsUnit() throws Exception {
        // This creates account 13917000011 with company "Delta" and status -1.
        long unit = loginWithCompany(1, "Delta", -1);
        NewMyUnitActivity myUnit = TestApp.open(NewMyUnitActivity.class, UnitJobsTest.unitIntent(unit));
        // The company screen is opened only after the unit screen has loaded the unit's name.
        TestApp.waitFor(5000, () -> myUnit.unit.getEnterpriseName() != null);

        NewMyCompanyActivity company = TestApp.open(NewMyCompanyActivity.class, new Intent());
        // The top-right button of the company screen starts certification; that intent is caught
        // instead of running.
        company.findViewById(R.id.base_top_right_button).performClick();
        Intent next = shadowOf(company).getNextStartedActivity();

        assertEquals(EnterpriseApproveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(unit, next.getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0));
    }

    /** The certification form of the unit, opened from the unit's menu. */
    static EnterpriseApproveActivity certification(long unit) throws Exception {
        // The form is reached from the unit screen's top-right menu, through the entry labelled
        // `unit_approvals`.
        NewMyUnitActivity screen = TestApp.open(NewMyUnitActivity.class, UnitJobsTest.unitIntent(unit));
        TestApp.waitFor(5000, () -> screen.unit.getEnterpriseName() != null);
        screen.findViewById(R.id.base_top_right_button).performClick();
        EnterpriseApproveActivity form = TestApp.open(EnterpriseApproveActivity.class, UnitJobsTest.pick(screen, R.string.unit_approvals));
        // The form is returned only once its industries are loaded, since the type picker used by
        // callers depends on them.
        TestApp.waitFor(5000, () -> form.industries != null);
        return form;
    }

    @Test
    public void certificationSendsTheFormWithItsPictures() throws Exception {
        // The account lookup below shows Bob's mobile ends in the same digit, here 13917100005.
        long unit = UnitJobsTest.unitWithBob(5);
        EnterpriseApproveActivity form = certification(unit);
        form.findViewById(R.id.btn_enterprise_submit).performClick();
        // Submitting the empty form is refused with the invalid-form toast.
        assertEquals(form.getString(R.string.alert_invalid_form), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_contact_phone)).setText("02112345678");
        ((EditText) form.findViewById(R.id.et_fax)).setText("02112345679");
        ((EditText) form.findViewById(R.id.et_email)).setText("office@acme.example");
        ((EditText) form.findViewById(R.id.et_address)).setText("1 Main Street");
        // Type and location each open a list dialog, and `pickFirst` chooses its first item.
        form.findViewById(R.id.tv_type).performClick();
        pickFirst();
        form.findViewById(R.id.tv_location).performClick();
        pickFirst();
        for (int view : new int[] { R.id.iv_enterprise_logo, R.id.iv_business_license }) {
            form.findViewById(view).performClick();
            Intent gallery = shadowOf(form).getNextStartedActivity();
            // Each view's id becomes its file name, so the two pictures never overwrite each
            // other.
            shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, picked(view + ".png"));
        }
        GridView admins = form.findViewById(R.id.gv_photo);
        // Position 1 of the photo grid starts the member picker for the admin.
        admins.performItemClick(null, 1, 0);
        Intent pickAdmin = shadowOf(form).getNextStartedActivity();
        NewMyUnitMemberActivity members = TestApp.open(NewMyUnitMemberActivity.class, pickAdmin);
        ListView rows = members.findViewById(R.id.member_listview);
        TestApp.waitFor(5000, () -> UnitJobsTest.rowOf(rows, "Bob") >= 0);
        rows.performItemClick(null, UnitJobsTest.rowOf(rows, "Bob"), 0);
        // The picker's result code and intent are delivered to the form as the answer to its own
        // request.
        shadowOf(form).receiveResult(pickAdmin, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        form.findViewById(R.id.btn_enterprise_submit).performClick();
        // A successful submit finishes the form, so up to 10 s is allowed for the round trip to
        // the server.
        TestApp.waitFor(10000, () -> form.isFinishing());

        assertEquals(0, TestApp.server().units().approvalStatus(unit));
        // Picking Bob as admin gives him role 1 on the server.
        assertEquals(1, TestApp.server().people().roleOf(unit, TestApp.server().accounts().accountIdOf("13917100005")));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void certificationAsksAgainForAnOversizedPicture() throws Exception {
        EnterpriseApproveActivity form = certification(UnitJobsTest.unitWithBob(8));
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        try (OutputStream out = new FileOutputStream(big)) {
            // 200 × 1024 = 204800 bytes of zeros, which is too large for the form to accept.
            out.write(new byte[200 * 1024]);
        }
        for (int view : new int[] { R.id.iv_enterprise_logo, R.id.iv_business_license }) {
            form.findViewById(view).performClick();
            // The request code is kept so the re-request can be matched against it.
            ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
            shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
            // The form shows a dialog about the oversized file, and confirming it lets the form
            // ask for a picture again.
            UnitJobsTest.confirmDialog();
            // After confirmation the same picker is started again with the same request code.
            assertEquals(gallery.requestCode, shadowOf(form).getNextStartedActivityForResult().requestCode);
        }
    }

    @Test
    public void manageMembersSetAndCancelAdminThenRemove() throws Exception {
        long unit = UnitJobsTest.unitWithBob(6);
        // Bob's mobile is 13917100006, matching the unit created with n=6.
        long bob = TestApp.server().accounts().accountIdOf("13917100006");
        EnterpriseDetailActivity detail = TestApp.open(EnterpriseDetailActivity.class, UnitJobsTest.unitIntent(unit));
        // The menu is opened only after the detail screen knows the user is a member.
        TestApp.waitFor(5000, () -> detail.isMember);
        detail.findViewById(R.id.recent_panel).performClick();
        EnterpriseMemberManageActivity admins = TestApp.open(EnterpriseMemberManageActivity.class,
                UnitJobsTest.pick(detail, R.string.lb_admin_manage));
        ListView list = admins.findViewById(R.id.member_listview);
        TestApp.waitFor(5000, () -> UnitJobsTest.rowOf(list, "Bob") >= 0);
        assertTrue(UnitJobsTest.rowOf(list, "Bob") >= 0);

        // The first pass sets Bob as admin (role 1) and the second cancels it (role 0). Each click
        // is confirmed, then the server is polled until the new role is stored.
        for (int role : new int[] { 1, 0 }) {
            list.performItemClick(null, UnitJobsTest.rowOf(list, "Bob"), 0);
            UnitJobsTest.confirmDialog();
            TestApp.waitFor(5000, () -> TestApp.server().people().roleOf(unit, bob) == role);
            assertEquals(role, TestApp.server().people().roleOf(unit, bob));
        }

        detail.findViewById(R.id.recent_panel).performClick();
        EnterpriseMemberManageActivity manage = TestApp.open(EnterpriseMemberManageActivity.class,
                UnitJobsTest.pick(detail, R.string.lb_member_manage));
        ListView all = manage.findViewById(R.id.member_listview);
        TestApp.waitFor(5000, () -> UnitJobsTest.rowOf(all, "Bob") >= 0);
        all.performItemClick(null, UnitJobsTest.rowOf(all, "Bob"), 0);
        UnitJobsTest.confirmDialog();
        // Removal is finished when Bob's row leaves the list.
        TestApp.waitFor(5000, () -> UnitJobsTest.rowOf(all, "Bob") < 0);

        assertFalse(TestApp.server().people().isMember(unit, bob));
        // Ann stays, so only the chosen member was removed.
        assertTrue(UnitJobsTest.rowOf(all, "Ann") >= 0);
        // searching afterwards must not bring the removed member back
        ((EditText) manage.findViewById(R.id.search_bar_text)).setText("Bo");
        TestApp.waitFor(5000, () -> UnitJobsTest.rowOf(all, "Ann") < 0);
        assertTrue(UnitJobsTest.rowOf(all, "Ann") < 0);
        assertTrue(UnitJobsTest.rowOf(all, "Bob") < 0);
    }

    @Test
    public void officialAccountsJoinAndEstablishAreNotOpenYet() throws Exception {
        // Uses account 13917000012, company "Omega" and status 1.
        loginWithCompany(2, "Omega", 1);
        NewMyCompanyActivity company = TestApp.open(NewMyCompanyActivity.class, new Intent());
        company.findViewById(R.id.my_company_official).performClick();
        NewWeOfficialOrAlbumActivity official = TestApp.open(NewWeOfficialOrAlbumActivity.class, shadowOf(company).getNextStartedActivity());
        official.findViewById(R.id.tv_official_listing_title).performClick();
        NewWeOfficalJoinActivity join = TestApp.open(NewWeOfficalJoinActivity.class, shadowOf(official).getNextStartedActivity());
        ((EditText) join.findViewById(R.id.tf_serial_no)).setText("12345");
        join.findViewById(R.id.tv_join_now).performClick();
        // Joining by serial number only shows the coming-soon toast.
        assertEquals(join.getString(R.string.toast_coming_soon), ShadowToast.getTextOfLatestToast());
        // The second title on the official screen opens the establish screen.
        official.findViewById(R.id.tv_album_listing_title).performClick();
        NewWeOfficialEstablishActivity establish = TestApp.open(NewWeOfficialEstablishActivity.class, shadowOf(official).getNextStartedActivity());
        establish.findViewById(R.id.bt_top_action).performClick();
        assertEquals(join.getString(R.string.toast_submit_unavailable), ShadowToast.getTextOfLatestToast());

        // The album entry starts the same activity class, which then hides the official listing
        // title.
        company.findViewById(R.id.my_company_album).performClick();
        NewWeOfficialOrAlbumActivity album = TestApp.open(NewWeOfficialOrAlbumActivity.class, shadowOf(company).getNextStartedActivity());
        assertFalse(album.findViewById(R.id.tv_official_listing_title).isShown());
        // The establish screen already showed the same toast, so it is reset; otherwise the check
        // below would pass without a new toast.
        ShadowToast.reset();
        album.findViewById(R.id.bt_action_button).performClick();
        assertEquals(join.getString(R.string.toast_submit_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
