/*
 * Drives the unit notice screens end to end: a helper opens the notice list the way a member
 * reaches it from the unit screen, then each test works the screens through Robolectric shadows.
 * The first test posts a notice with a cropped picture, switches to another member and checks that
 * the notice and its image can be read and fetched from the test server. The second logs in an
 * outsider and checks that the list stays empty and the announce button hidden. Each step waits
 * for the screen's data before clicking, because the clicks act on what has already loaded.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.model.SocialItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The unit notices: posting an announcement with a picture, read by another member. */
@RunWith(RobolectricTestRunner.class)
public class UnitNoticeJobsTest {

    /** The notice list of the unit, opened from the unit screen as a member does. */
    static NewWeNoticeActivity notices(long unit) throws Exception {
        // The unit screen is built from the same intent the other unit tests use, so the notices
        // are reached through the app's own navigation rather than a hand-made intent.
        NewMyUnitActivity screen = TestApp.open(NewMyUnitActivity.class, UnitJobsTest.unitIntent(unit));
        // The click below only works once the unit has loaded, so this waits (limit 5000) until
        // the unit has its enterprise name and its list shows at least one row.
        TestApp.waitFor(5000, () -> screen.unit.getEnterpriseName() != null && screen.findViewById(R.id.listView) != null
                && ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount() > 0);
        screen.findViewById(R.id.unit_notice).performClick();
        // The notice list is opened with the intent the click just started, so whatever extras the
        // unit screen puts on it reach the list unchanged.
        return TestApp.open(NewWeNoticeActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void announcementWithAPictureIsSeenByAnotherMember() throws Exception {
        long unit = UnitJobsTest.unitWithBob(7);
        NewWeNoticeActivity list = notices(unit);
        // The top-right button of the list starts the announce screen, and its started intent is
        // used to open that screen.
        list.findViewById(R.id.comm_top_right).performClick();
        NewWeNoticeAnnounceActivity announce = TestApp.open(NewWeNoticeAnnounceActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) announce.findViewById(R.id.tf_notice_content)).setText("Office closed on Friday");
        GridView grid = announce.findViewById(R.id.notice_avatar_grid);
        // Clicking the first cell of the picture grid opens a dialog; the test then reaches into
        // that dialog's custom view for its list.
        grid.performItemClick(null, 0, 0);
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_custom);
        ((ListView) custom.getChildAt(0)).performItemClick(null, 1, 0);
        Intent gallery = shadowOf(announce).getNextStartedActivity();
        // The gallery pick is answered with a content URI; the screen reacts by starting a crop,
        // which is read next.
        shadowOf(announce).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(announce).getNextStartedActivity();
        // The crop result carries an 8 by 8 bitmap under the "data" extra, which is where the
        // screen takes the cropped picture from.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(announce).receiveResult(crop, Activity.RESULT_OK, cropped);
        announce.findViewById(R.id.top_right_btn).performClick();
        // Sending is finished once the announce screen closes, so the wait (limit 10000) is on
        // isFinishing rather than on a fixed delay.
        TestApp.waitFor(10000, () -> announce.isFinishing());

        // Switching the logged-in account makes the rest of the test read the notice as the second
        // member of the unit.
        UnitJobsTest.loginAs("13917100007");
        NewWeNoticeActivity bobs = notices(unit);
        ListView rows = bobs.findViewById(R.id.we_notice_list);
        // Exactly one row is expected, since the unit was fresh and only this notice was posted.
        TestApp.waitFor(5000, () -> rows.getAdapter().getCount() == 1);

        SocialItem notice = (SocialItem) rows.getAdapter().getItem(0);
        assertEquals("Office closed on Friday", notice.getTitle());
        // The images field holds picture paths joined by '#', so splitting it gives one entry for
        // the one picture attached.
        assertEquals(1, notice.getImages().split("#").length);
        // The stored path is appended to the test server's base URL and fetched; a 200 shows the
        // uploaded picture is served at that path.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(TestApp.server().getBaseUrl() + notice.getImages()).openConnection()).getResponseCode());
    }

    @Test
    public void aVisitorCannotAnnounceNorReadTheNotices() throws Exception {
        long unit = UnitJobsTest.unitWithBob(9);
        // This account is not in the unit, so the list should refuse it.
        TestApp.login("13917200009", "secret", "Vic");
        NewWeNoticeActivity list = notices(unit);
        // The login itself may leave a toast starting with "Login", so the wait skips it and stops
        // at the next toast the list shows.
        TestApp.waitFor(2000, () -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().startsWith("Login"));

        assertFalse(list.findViewById(R.id.comm_top_right).isShown());
        assertEquals("Not a member", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) list.findViewById(R.id.we_notice_list)).getAdapter().getCount());
    }
}
