/*
 * Robolectric tests that drive the my-card screens against the HTTP server from TestApp.server():
 * each test creates accounts and cards there, logs in through LoginActivity, clicks real views,
 * then checks both what the screens show and what the server stored. Helpers save cards through
 * the card-save endpoint, log in, fill fields, send timed touches and take intents off the
 * application's started-activity queue. MyCardSwapJobsTest reuses account, loginAs, login, started
 * and post. Since started discards every intent it passes over, tests ask for screens in the order
 * they are launched. loginAs empties that queue first, so intents left by earlier steps are never
 * matched.
 */
package com.zalrinex.android.vcard.activity;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.gson.JsonParser;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.widget.NewCardInfomationEditItemView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyCardJobsTest {

    /**
     * JUnit runs this after every test, failed ones included, so a position set with
     * setTestPosition cannot leak into the next test.
     */
    @After
    public void noPosition() {
        LocationClient.clearTestPosition();
    }

    /**
     * Shared by account and loginAs, and passed by login to TestApp.login, so accounts made either
     * way log in with the same password.
     */
    static final String PASSWORD = "secret12";

    @Test
    public void myCardHomeShowsMyCardsPagesAndOpensItsScreens() throws Exception {
        // The account starts with one card, Work; the save below appends a second, Home. Card
        // index 0 is therefore Work and index 1 is Home, which the popup click at position 1 and
        // cardsOf(id).get(1) rely on.
        account("13912000001", "Ann", "{\"cardName\":\"Work\",\"job\":\"Chef\"}");
        long id = TestApp.server().accounts().accountIdOf("13912000001");
        post(StandInServer.pathOf("VCARD_MYVCARD_SAVE"), TestApp.server().accounts().newToken(id), "{\"cardName\":\"Home\","
                + "\"companyName\":\"Acme\",\"mobileTelphone\":\"13912000001\",\"lineTelphone\":\"010-5550001\","
                + "\"email\":\"ann@acme.example\",\"business\":1}");
        // loginAs returns the intent the login screen started, and it is reused here to open the
        // home screen.
        MyCardActivity home = TestApp.open(MyCardActivity.class, loginAs("13912000001"));
        // The first child of the image container carries the shown card's name as its content
        // description, so that description tells which card is current.
        View image = ((ViewGroup) home.findViewById(R.id.mycard_image)).getChildAt(0);
        assertEquals("Work", image.getContentDescription());

        home.findViewById(R.id.textview_title).performClick();
        // The card list sits in the popup that the title click opens, so it is reached through the
        // application shadow's latest popup window rather than through the activity.
        ListView cards = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.mycard_card_list);
        // A null view with position 1 and id 1 picks the second card, Home, which must update both
        // the image and the session's current index.
        cards.performItemClick(null, 1, 1);
        assertEquals("Home", image.getContentDescription());
        assertEquals(1, AppSession.getInstance().getCurrentCardIndex());

        home.findViewById(R.id.mycard_right_add).performClick();
        home.findViewById(R.id.mycard_add_more).performClick();
        // getIntExtra falls back to 0 when the extra is absent, so the expected 2 proves the tab
        // index was really sent.
        assertEquals(2, started(FunctionTabActivity.class).getIntExtra("KEY_INDEX_TABHOST_TAB", 0));

        home.findViewById(R.id.textview_title).performClick();
        // The title popup is opened again because the settings entry lives in it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mycard_pop_settings)
                .performClick();
        Intent settings = started(NewCardInfomationEditActivity.class);
        // The edit screen receives the card chosen in the popup (Home), not the first card.
        BusinessCard edited = (BusinessCard) settings.getSerializableExtra("INTENT_KEY_MY_CARD_ENTITY");
        assertEquals("Home", edited.getCardName());

        View card = home.findViewById(R.id.mycard_card);
        // touch idles the looper after each event, so this down-up pair keeps the finger down for
        // 800 ms, while the next pair has no gap between down and up and then idles 400 ms after
        // the up.
        touch(card, MotionEvent.ACTION_DOWN, 800);
        touch(card, MotionEvent.ACTION_UP, 0);
        assertNotNull(started(MyCardRadarSearchActivity.class));
        touch(card, MotionEvent.ACTION_DOWN, 0);
        touch(card, MotionEvent.ACTION_UP, 400);
        // The scan screen must be started with INTENT_CODE_NAME 100; 0 would mean the extra was
        // missing.
        assertEquals(100, started(QrcodeScanActivity.class).getIntExtra("INTENT_CODE_NAME", 0));

        // The form opens with the intent captured from the settings click, so it edits the Home
        // card and shows its company.
        NewCardInfomationEditActivity form = TestApp.open(NewCardInfomationEditActivity.class, settings);
        assertEquals("Acme", ((EditText) form.findViewById(R.id.et_company)).getText().toString());
        fill(form, R.id.et_first_name, "Ann");
        fill(form, R.id.et_last_name, "Lee");
        fill(form, R.id.et_company, "Acme Home");
        form.findViewById(R.id.btn_save).performClick();
        // Saving shows a confirm dialog, and MyCardActivity is only started after its OK button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
        assertNotNull(started(MyCardActivity.class));
        // The save reaches the server asynchronously, so this polls for up to 10 s; the lambda
        // returns non-null only once card index 1 holds the new company name.
        assertNotNull(TestApp.waitFor(10000, () -> "Acme Home".equals(TestApp.server().accounts().cardsOf(id).get(1)
                .get("companyName").getAsString()) ? "saved" : null));
    }

    @Test
    public void myCardUploadsTheImageOfANewCard() throws Exception {
        login("13912000002", "Bea");
        // A 90 by 54 PNG is written to the app's files directory and used as the scanned front
        // image of the new card.
        File front = new File(RuntimeEnvironment.getApplication().getFilesDir(), "front.png");
        BufferedImage picture = new BufferedImage(90, 54, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(picture, "png", front);
        // The front image path reaches the edit screen through INTENT_KEY_CARD_SCAN_PATH_FRONT,
        // with INTENT_CODE_NAME 2031.
        MyCardDetailEditActivity edit = TestApp.open(MyCardDetailEditActivity.class, new Intent()
                .putExtra("INTENT_CODE_NAME", 2031).putExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT", front.getPath()));
        fill(edit, R.id.edit_businesscard_last_name, "Bea");
        fill(edit, R.id.edit_businesscard_first_name, "Ray");
        fill(edit, R.id.edittext_name, "Ray Works");
        fill(edit, R.id.edittext_title, "Painter");
        fill(edit, R.id.edittext_phone, "13912000002");
        edit.findViewById(R.id.text_group).performClick();
        // Here the popup's content view is the list itself, unlike the home screen's popup, where
        // the list is found by id.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The second entry of the type list is chosen before saving.
        types.performItemClick(null, 1, 1);
        edit.findViewById(R.id.detail_edit_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();

        // The home screen is opened from the intent the save started. The test then polls the
        // server for up to 15 s until some card of the account has cardImgA.
        TestApp.open(MyCardActivity.class, started(MyCardActivity.class));
        long id = TestApp.server().accounts().accountIdOf("13912000002");
        JsonObject card = TestApp.waitFor(15000, () -> TestApp.server().accounts().cardsOf(id).stream()
                .filter(c -> c.has("cardImgA")).findFirst().orElse(null));
        assertEquals("Painter", card.get("job").getAsString());
        URL image = new URL(TestApp.server().getBaseUrl() + card.get("cardImgA").getAsString());
        // The image served at cardImgA must be exactly as many bytes as the PNG written above.
        assertEquals(front.length(), image.openStream().readAllBytes().length);
    }

    @Test
    public void editMyCardSavesItOnTheServerAndShowsItAfterReopening() throws Exception {
        account("13912000003", "Cal", "{\"cardName\":\"Cal Tan\",\"companyName\":\"Acme\",\"job\":\"Chef\","
                + "\"mobileTelphone\":\"13912000003\",\"business\":1,\"primaryEmail\":\"cal@home.example\"}");
        MyCardDetailEditActivity edit = openCardEdit("13912000003");
        // An empty title must stop the save and show the validation toast instead of the dialog.
        fill(edit, R.id.edittext_title, "");
        edit.findViewById(R.id.detail_edit_save).performClick();
        assertEquals(edit.getString(R.string.validate_error_title), ShadowToast.getTextOfLatestToast());

        fill(edit, R.id.edittext_title, "Head chef");
        fill(edit, R.id.edittext_fax, "010-5550003");
        fill(edit, R.id.edittext_email, "cal@acme.example");
        fill(edit, R.id.edittext_url, "www.acme.example");
        edit.findViewById(R.id.detail_edit_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
        assertNotNull(started(MyCardActivity.class));
        long id = TestApp.server().accounts().accountIdOf("13912000003");
        JsonObject saved = TestApp.server().accounts().cardsOf(id).get(0);
        assertEquals("Head chef", saved.get("job").getAsString());
        assertEquals("010-5550003", saved.get("fax").getAsString());
        assertEquals("cal@acme.example", saved.get("email").getAsString());
        // The website field is stored on the server under companyHome, not under a url key.
        assertEquals("www.acme.example", saved.get("companyHome").getAsString());
        // primaryEmail was set when the card was created and is never touched in the form, yet it
        // must still be there after the save.
        assertEquals("cal@home.example", saved.get("primaryEmail").getAsString());

        // Logging in again and reopening shows that the values come back from the server, not from
        // the screen that is still open.
        edit = openCardEdit("13912000003");
        assertEquals("Head chef", ((EditText) edit.findViewById(R.id.edittext_title)).getText().toString());
        assertEquals("010-5550003", ((EditText) edit.findViewById(R.id.edittext_fax)).getText().toString());
        assertEquals("cal@acme.example", ((EditText) edit.findViewById(R.id.edittext_email)).getText().toString());
        // primaryEmail appears in the second child of the email container, after the main email
        // field.
        assertEquals("cal@home.example", ((NewCardInfomationEditItemView) edit.emailContainer.getChildAt(1)).getContent());
    }

    @Test
    public void editMyUserInfoSavesItOnTheServerAndShowsItAfterReopening() throws Exception {
        login("13912000004", "Dee");
        MyCardUserEditActivity edit = TestApp.open(MyCardUserEditActivity.class, new Intent());
        fill(edit, R.id.my_card_user_edit_selfsign_tv, "Always on time");
        fill(edit, R.id.my_card_user_edit_city_et, "Hangzhou");
        // The right title button is the save action of this screen.
        edit.findViewById(R.id.title_btn_right).performClick();
        // The screen finishes once the server accepts the profile, so the test waits for that
        // before it checks the toast.
        TestApp.waitFor(10000, () -> edit.isFinishing());

        assertEquals(edit.getString(R.string.my_card_user_edit_save_sucess), ShadowToast.getTextOfLatestToast());
        JsonObject profile = TestApp.server().accounts().profileOf(TestApp.server().accounts().accountIdOf("13912000004"));
        assertEquals("Hangzhou", profile.get("city").getAsString());
        // A new login before reopening means the self-sign must survive a fresh session, not only
        // stay in memory.
        loginAs("13912000004");
        MyCardUserEditActivity again = TestApp.open(MyCardUserEditActivity.class, new Intent());
        assertEquals("Always on time",
                ((EditText) again.findViewById(R.id.my_card_user_edit_selfsign_tv)).getText().toString());
    }

    @Test
    public void myCardQrCodeDecodesToMyCard() throws Exception {
        // account returns the account id and the card id; the card id, mine[1], is the value
        // expected after MYQR in the decoded text.
        long[] mine = account("13912000005", "Eve", "{\"cardName\":\"Eve Ng\",\"job\":\"Judge\"}");
        loginAs("13912000005");
        MyCardQrcodeDetailActivity qr = TestApp.open(MyCardQrcodeDetailActivity.class,
                new Intent().putExtra("INTENT_CODE_NAME", 101));
        ImageView image = qr.findViewById(R.id.qrdetail_contact_avatar);
        // The avatar view only turns visible once its QR bitmap is ready, so the test waits for
        // that before reading the drawable.
        TestApp.waitFor(10000, () -> image.getVisibility() == View.VISIBLE);

        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // RGBLuminanceSource takes one packed ARGB int per pixel in row order, so the array holds
        // width times height entries, filled with the bitmap's width as its stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance data into black and white before QRCodeReader
        // locates and decodes the code.
        Result code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        // The decoded vCard must carry the account name as FN, the card's job as TITLE and the
        // card id as MYQR, with each line ended by a bare newline.
        assertEquals("BEGIN:VCARD\nFN:Eve\nTITLE:Judge\nMYQR:" + mine[1] + "\nEND:VCARD", code.getText());
        assertEquals("Judge", ((TextView) qr.findViewById(R.id.qrdetail_contact_job)).getText().toString());
        qr.findViewById(R.id.qrdetail_send_button).performClick();
        // The send button must close the QR screen.
        assertTrue(qr.isFinishing());
    }

    @Test
    public void radarShowsWhoScansNearbyAndAsksThemForTheirCard() throws Exception {
        long[] gus = account("13912000007", "Gus", "{\"cardName\":\"Gus\",\"job\":\"Baker\"}");
        // A fresh token for the first account lets the test call the server as that account's
        // phone.
        String gusPhone = TestApp.server().accounts().newToken(gus[0]);
        // other phones tell their position in the Terminal-Agent header, as the app does
        String gusAt = URLEncoder.encode("{\"latitude\":31.2310,\"longitude\":121.4745}", "UTF-8");
        // This phone scans at 31.2310, 121.4745, which is 0.0006 degrees of latitude and 0.0008 of
        // longitude away from the position the app gets below; the second account scans at 39.9,
        // 116.4, much farther off.
        post(StandInServer.pathOf("VCARD_RADAR_SCAN"), gusPhone, "{\"cardId\":" + gus[1] + "}", gusAt);
        long[] hal = account("13912000008", "Hal", "{\"cardName\":\"Hal\"}");
        post(StandInServer.pathOf("VCARD_RADAR_SCAN"), TestApp.server().accounts().newToken(hal[0]),
                "{\"cardId\":" + hal[1] + "}", URLEncoder.encode("{\"latitude\":39.9,\"longitude\":116.4}", "UTF-8"));
        account("13912000006", "Fay", "{\"cardName\":\"Fay\"}");
        // The test position is set before login, so the radar reads it; noPosition clears it after
        // the test.
        LocationClient.setTestPosition(31.2304, 121.4737);
        loginAs("13912000006");
        MyCardRadarSearchActivity radar = TestApp.open(MyCardRadarSearchActivity.class, new Intent());
        // The same scan, sent again, must now list the logged-in account, which shows that opening
        // the radar made that account a scanner on the server.
        assertTrue(post(StandInServer.pathOf("VCARD_RADAR_SCAN"), gusPhone, "{\"cardId\":" + gus[1] + "}", gusAt)
                .contains("Fay"));

        // Only a visible text view counts, since a row that is not yet shown is not a result.
        TextView cell = TestApp.waitFor(10000, () -> visibleText(radar.resultContainer, "Gus"));
        // the radar shows users one by one, 300 ms apart: Hal, who scanned after Gus, would be next
        assertNull(TestApp.waitFor(1500, () -> visibleText(radar.resultContainer, "Hal")));
        ((View) cell.getParent()).performClick();
        // Clicking the row (the text's parent) fills detailPopup with the chosen user, whose
        // subtitle is the job.
        View popup = radar.detailPopup.getContentView();
        assertEquals("Baker", ((TextView) popup.findViewById(R.id.radar_item_popup_subtitle)).getText().toString());
        popup.findViewById(R.id.radar_item_popup_action).performClick();
        // The action must send exactly one chat message, so the test waits for the first one and
        // then checks that there are no more.
        TestApp.waitFor(10000, () -> !TestApp.server().chat().messagesOf(gus[0]).isEmpty());
        assertEquals(1, TestApp.server().chat().messagesOf(gus[0]).size());

        // After leaving the radar and a 3 s pause, the same scan must no longer list the account,
        // so leaving has to end its radar scan on the server.
        radar.onBackPressed();
        TestApp.waitFor(3000, () -> false);
        assertTrue(!post(StandInServer.pathOf("VCARD_RADAR_SCAN"), gusPhone, "{\"cardId\":" + gus[1] + "}", gusAt)
                .contains("Fay"));
    }

    /** The visible text view under root that shows text, or null. */
    private static TextView visibleText(View root, String text) {
        // A hidden view hides its whole subtree, so the search stops there without looking at the
        // children. Otherwise it searches depth first and returns the first match in child order.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The loop condition checks for ViewGroup itself, so a plain view runs no iterations and
        // falls through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = visibleText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in and opens the edit of my card as the card detail screen does. */
    private static MyCardDetailEditActivity openCardEdit(String mobile) throws Exception {
        // After login the session's current card is the one passed to the edit screen as
        // INTENT_KEY_MY_CARD_ENTITY, with INTENT_CODE_NAME 2030.
        loginAs(mobile);
        return TestApp.open(MyCardDetailEditActivity.class, new Intent().putExtra("INTENT_CODE_NAME", 2030)
                .putExtra("INTENT_KEY_MY_CARD_ENTITY", AppSession.getInstance().getCurrentCard()));
    }

    /**
     * Replaces the whole text of the EditText with that id; the cast throws ClassCastException if
     * the id names some other kind of view.
     */
    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A finger on view, held for millis before the next touch. */
    private static void touch(View view, int action, long millis) {
        // Both the down time and the event time are now, at point (10, 10) with no meta state.
        // idleFor then moves the main looper's clock on by millis and runs any delayed task due in
        // that time, so the hold between a down and its up is the millis given with the down.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A new account named name with one card (the card's fields as JSON); returns {account, card}. */
    static long[] account(String mobile, String name, String card) throws Exception {
        // The account is created with PASSWORD and named, and its card is saved through the
        // card-save endpoint with a fresh token, just as the app would save it.
        long id = TestApp.server().accounts().addAccount(mobile, PASSWORD);
        TestApp.server().accounts().setName(id, name);
        String reply = post(StandInServer.pathOf("VCARD_MYVCARD_SAVE"), TestApp.server().accounts().newToken(id), card);
        // The card id is read from data.cardId in the save reply; a reply without it throws here.
        return new long[] { id, JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data")
                .get("cardId").getAsLong() };
    }

    /** Starts the app and logs in through LoginActivity; returns the screen the login opens. */
    static Intent loginAs(String mobile) throws Exception {
        // The empty loop pops and drops every intent still queued on the application, so later
        // calls to started see only screens started after this login.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens an earlier step started
        }
        TestApp.start();
        // setup moves the login screen through create, start and resume before its fields are
        // filled.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_uname)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(PASSWORD);
        login.findViewById(R.id.btn_ok).performClick();
        // Polls the login screen's own started intents for up to 15 s and returns the first one.
        return TestApp.waitFor(15000, () -> shadowOf(login).getNextStartedActivity());
    }

    static Intent login(String mobile, String name) throws Exception {
        return TestApp.login(mobile, PASSWORD, name);
    }

    /** The next screen of this type the app starts (screens started before it are passed over). */
    static Intent started(Class<?> type) throws Exception {
        // Each poll pops queued intents one by one. Intents for other screens are dropped for
        // good, and null from the lambda keeps waitFor polling for up to 10 s.
        return TestApp.waitFor(10000, () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(type.getName())) {
                    return next;
                }
            }
            return null;
        });
    }

    /** A call on the stand-in server as a phone with this token (and Terminal-Agent value, if given) makes it. */
    static String post(String path, String token, String json, String... agent) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestApp.server().getBaseUrl() + path)
                .openConnection();
        // With output enabled and no method set, HttpURLConnection sends a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("token", token);
        // setRequestProperty replaces any earlier value, so with several agents only the last is
        // sent, and with none no Terminal-Agent header is sent at all.
        for (String each : agent) {
            connection.setRequestProperty("Terminal-Agent", each);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, so a rejected call fails the test
        // instead of returning a body.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
