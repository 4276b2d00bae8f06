/*
 * Walks the VIP screens and the web pages from the profile screen by clicking buttons and opening
 * whatever activity each click started. A fresh account is checked to show the first level, a zero
 * score and zero promotions even after its profile save sends points and a level, and each help
 * page shows its title. The web test checks that the in-app page and the terms page load the
 * expected server paths and that both paths really return an HTML page.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VIP screens and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class VipAndWebJobsTest {

    /**
     * Clicks the view and returns the intent that click started; the callers feed it straight into
     * TestApp.open, so the next screen is opened exactly as the app asked for it.
     */
    static Intent press(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads a TextView's current text as a plain String so it can be compared with assertEquals.
     */
    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void vipPagesShowANewAccountsFirstLevelAndTheRules() throws Exception {
        long id = MyInfoJobsTest.account("13918000051", "Pia");
        // the app's own profile save gives no points or level
        MyInfoJobsTest.post(id, "VCARD_MYINFO_SAVE", "{\"integral\":2000,\"auth\":2,\"recommend\":60}");
        TestApp.login("13918000051", "secret99", "Pia");
        MyInfoActivity info = TestApp.open(MyInfoActivity.class, new Intent());
        // The VIP screen is reached through the profile screen's benefits button, not opened
        // directly.
        NewVipClassActivity vip = TestApp.open(NewVipClassActivity.class, press(info, R.id.memberBenefitsButton));

        assertEquals(vip.getString(R.string.vip_class_level1), text(vip, R.id.vip_class_level_text));
        // The score line is the label string with the number appended, so a zero score reads as
        // the label followed by "0".
        assertEquals(vip.getString(R.string.vip_class_score_text) + 0, text(vip, R.id.vip_class_score_text));
        assertEquals(vip.getString(R.string.nv_vip_class_has_verify), text(vip, R.id.vip_class_status_text));
        NewVipKnowClassActivity know = TestApp.open(NewVipKnowClassActivity.class, press(vip, R.id.vip_class_know_button));
        assertEquals(vip.getString(R.string.nv_vip_know_class_title), know.getTopTitleTextView().getText().toString());
        NewVipKnowCardRuleActivity rule = TestApp.open(NewVipKnowCardRuleActivity.class,
                press(vip, R.id.vip_class_know_score_button));
        assertEquals(vip.getString(R.string.nv_vip_know_card_rule_title), rule.getTopTitleTextView().getText().toString());
        NewVipPromoteClassActivity promote = TestApp.open(NewVipPromoteClassActivity.class,
                press(vip, R.id.vip_class_promote_button));
        // The promote screen still shows 0 although the profile save sent a recommend value of 60,
        // in line with the comment above.
        assertEquals("0", text(promote, R.id.vip_promote_count_text));
        // Only the started component's class name is compared; the promote screen itself is not
        // opened.
        assertEquals(RecommendCardToFriendActivity.class.getName(),
                press(promote, R.id.vip_promote_promote_button).getComponent().getClassName());
    }

    @Test
    public void webPagesOpenThePageTheirCallerNames() throws Exception {
        TestApp.login("13918000052", "secret52", "Quin");
        MyInfoActivity info = TestApp.open(MyInfoActivity.class, new Intent());
        // The in-app page is reached from the profile screen's row, and its title and loaded URL
        // are then checked on the WebView shadow.
        WebCommonActivity app = TestApp.open(WebCommonActivity.class, press(info, R.id.sanliaoLinearLayout));
        assertEquals(app.getString(R.string.web_common_title_app), app.getTopTitleTextView().getText().toString());
        String url = shadowOf((WebView) app.findViewById(R.id.web_common_view)).getLastLoadedUrl();
        assertEquals(TestApp.server().getBaseUrl() + "/m/app", url);

        // Here the page is picked by the INTENT_CODE_NAME extra alone, with no calling screen;
        // code 2007 loads the terms page.
        WebCommonActivity terms = TestApp.open(WebCommonActivity.class, new Intent().putExtra("INTENT_CODE_NAME", 2007));
        String termsUrl = shadowOf((WebView) terms.findViewById(R.id.web_common_view)).getLastLoadedUrl();
        assertTrue(termsUrl.endsWith("/m/terms"));
        // Both loaded URLs are fetched from the test server, and each body must begin with
        // "<html>", so a path that exists only in the app would fail here.
        for (String page : new String[] { url, termsUrl }) {
            try (InputStream in = new URL(page).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("<html>"));
            }
        }
    }
}
