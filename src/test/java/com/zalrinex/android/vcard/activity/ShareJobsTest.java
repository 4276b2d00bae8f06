/*
 * Robolectric tests of the share screen when it is opened with INTENT_CODE_NAME 2029. One test
 * registers no share apps and expects the channel rows to be hidden. The other registers WeChat
 * and QQ handlers and follows the card link from the screen's shareText into the WeChat request
 * and the QQ intent. install adds entries to the shadow package manager, and WXAPIFactory's test
 * flag is set through a static call, so uninstall clears that flag after every test. open waits
 * for shareText before any test reads it.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AppSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing my card through the WeChat, QQ and Weibo share stand-ins, reached as my company's
 * recommend entry opens it (INTENT_CODE_NAME 2029).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @After
    public void uninstall() {
        // The flag lives outside any one test instance, so without this reset a test that set it
        // would make WeChat look installed to the tests after it.
        WXAPIFactory.setTestInstalled(false);
    }

    /** Makes the phone hold an app of this package that takes text shares. */
    static void install(String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Share";
        // The entry matches only an intent of type text/plain, so only queries for plain-text
        // shares find this app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent().setType("text/plain"), app);
    }

    static ShareInfoToFriendActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareInfoToFriendActivity.class);
        intent.putExtra("INTENT_CODE_NAME", 2029);
        ShareInfoToFriendActivity screen = TestApp.open(ShareInfoToFriendActivity.class, intent);
        // shareText is filled some time after the screen starts, so this waits up to 3 s until it
        // is non-null.
        TestApp.waitFor(3000, () -> screen.shareText != null);
        // The condition never holds, so the call serves only as a 700 ms pause for work the screen
        // does after shareText is set.
        TestApp.waitFor(700, () -> false);
        return screen;
    }

    @Test
    public void withNoShareAppsInstalledNoChannelShows() throws Exception {
        TestApp.login("13920000201", "secret1", "Ann");
        ShareInfoToFriendActivity screen = open();
        // No install call ran and the WeChat flag is false here, so both channel rows are expected
        // to be GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.share_item_weixin_friend).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.share_item_qq).getVisibility());
    }

    @Test
    public void shareMyCardToWeChatAndQqCarriesItsLink() throws Exception {
        long ann = TestApp.server().accounts().addAccount("13920000202", "secret1");
        QrcodeScanJobsTest.post("VCARD_MYVCARD_SAVE", TestApp.server().accounts().newToken(ann),
                "{\"cardName\":\"Ann's\",\"companyName\":\"Acme\",\"job\":\"Chef\"}");
        TestApp.login("13920000202", "secret1", "Ann");
        WXAPIFactory.setTestInstalled(true);
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        ShareInfoToFriendActivity screen = open();
        // The link path is built from the logged-in user id; a user id of 7 would give
        // "/card/qr?c=7".
        String link = "/card/qr?c=" + AppSession.getInstance().getUserId();
        assertTrue(screen.shareText.contains(link));

        screen.findViewById(R.id.share_item_weixin_friend).performClick();
        // The first request WXAPIFactory recorded is taken to be the one sent by the tap just
        // above.
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(0);
        // Only the tail of the URL is compared, so whatever precedes the path is not checked.
        assertTrue(((WXWebpageObject) sent.message.mediaObject).webpageUrl.endsWith(link));

        screen.findViewById(R.id.share_item_qq).performClick();
        // QQ sharing is seen as a started activity aimed at the QQ package, carrying the same
        // shareText as EXTRA_TEXT.
        Intent qq = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getComponent().getPackageName());
        assertEquals(screen.shareText, qq.getStringExtra(Intent.EXTRA_TEXT));
    }
}
