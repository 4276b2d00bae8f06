/*
 * Tests that drive QrcodeScanActivity end to end. Each test builds an NV21 preview frame, either
 * by rendering text with ZXing's QRCodeWriter or by copying a PNG fetched from the test server.
 * scan sets the shadow camera's preview size to the frame's side, pushes the frame through the
 * preview callback, and waits for the scanner to start a screen. The tests then check what the
 * scanner started: the contact details screen for a vCard, the swap screen for a card code served
 * by the server, a view intent for a web address, and nothing for a blank frame. post lets a test
 * create server data with a chosen account's token before scanning.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalrinex.android.extra.zxing.scan.AbstractScanActivity;
import com.zalrinex.android.vcard.TestApp;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Scanning a QR code from the camera's preview frames (Robolectric's camera shadow stands for the
 * device), reached from my card with INTENT_CODE_NAME 100 as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class QrcodeScanJobsTest {

    /** A preview frame (NV21: the luminance plane, then grey chroma) holding text as a QR code. */
    static byte[] frame(String text, int size) throws Exception {
        // NV21 holds size*size luminance bytes followed by half as many chroma bytes; for a side
        // of 300 that is 90000 + 45000 = 135000 bytes.
        byte[] data = new byte[size * size * 3 / 2];
        // Every byte starts at 128, so the chroma stays neutral; the loop below overwrites only
        // the luminance plane.
        java.util.Arrays.fill(data, (byte) 128);
        // A null text gives an all-light matrix, so the frame is plain white and holds no code to
        // find.
        BitMatrix matrix = text == null ? new BitMatrix(size)
                : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                        Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules become luminance 0 and light ones 255, stored row by row at
                // y*size+x, which is why scan sets the preview to the same side.
                data[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }

    /** A preview frame of a picture: its luminance plane, then grey chroma. */
    static byte[] frame(java.awt.image.BufferedImage picture) {
        // The picture is taken as square: its width serves as both the row length and the row
        // count.
        int size = picture.getWidth();
        byte[] data = new byte[size * size * 3 / 2];
        java.util.Arrays.fill(data, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The low byte of the ARGB value is the blue channel, which for a black-and-white
                // code equals its grey level.
                data[y * size + x] = (byte) (picture.getRGB(x, y) & 0xFF);
            }
        }
        return data;
    }

    static QrcodeScanActivity scan(String text) throws Exception {
        // A side of 300 pixels is used both to render the code and as the preview size.
        return scan(frame(text, 300), 300);
    }

    /** Opens the scanner as MyCardActivity does and hands it one frame; returns the screen it. */
    static QrcodeScanActivity scan(byte[] frame, int size) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrcodeScanActivity.class);
        intent.putExtra("INTENT_CODE_NAME", 100);
        QrcodeScanActivity scanner = TestApp.open(QrcodeScanActivity.class, intent);
        // The camera is a private field of AbstractScanActivity, read by reflection so its shadow
        // can be driven.
        Field field = AbstractScanActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Parameters parameters = camera.getParameters();
        // The preview size is set to the frame's side so the size the camera reports agrees with
        // the frame's layout.
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        // Hands the frame to the registered preview callback as if the camera had captured it.
        shadowOf(camera).invokePreviewCallback(frame);
        // Polls for up to 3000 ms for a started screen; peek leaves the intent queued for the
        // caller's getNextStartedActivity.
        TestApp.waitFor(3000, () -> shadowOf(scanner).peekNextStartedActivity() != null);
        return scanner;
    }

    @Test
    public void aVcardCodeOpensTheContactDetails() throws Exception {
        TestApp.login("13920000001", "secret1", "Ann");
        QrcodeScanActivity scanner = scan("BEGIN:VCARD\nFN:Zoe Li\nTEL;CELL:13911112222\nEMAIL:zoe@example.com\nEND:VCARD");
        Intent next = shadowOf(scanner).getNextStartedActivity();
        // A vCard text makes the scanner open the contact details screen, carrying the name and
        // mobile as extras.
        assertEquals(QrcodeScanResultContactDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Zoe Li", next.getExtras().getString("name"));
        assertEquals("13911112222", next.getExtras().getString("mobile"));
    }

    @Test
    public void theContactDetailsCallAndSaveTheScannedContact() throws Exception {
        TestApp.login("13920000004", "secret1", "Ann");
        // Registers the contacts provider under ContactsContract.AUTHORITY, so the contact saved
        // below can be queried back.
        org.robolectric.Robolectric.setupContentProvider(device.ContactsStandInProvider.class,
                android.provider.ContactsContract.AUTHORITY);
        Intent next = shadowOf(scan("BEGIN:VCARD\nFN:Zoe\nTEL;CELL:13911112222\nEMAIL:zoe@example.com\nEND:VCARD"))
                .getNextStartedActivity();
        QrcodeScanResultContactDetailsActivity details = TestApp.open(QrcodeScanResultContactDetailsActivity.class, next);
        android.view.ViewGroup rows = details.findViewById(com.zalrinex.android.vcard.R.id.details_container);
        // Each row click shows choiceDialog; item 0 after pressing the second-to-last row must
        // start a tel: intent for the scanned mobile.
        rows.getChildAt(rows.getChildCount() - 2).performClick();
        // findList walks the dialog's view tree to its first ListView.
        android.widget.ListView actions = findList(details.choiceDialog.getWindow().getDecorView());
        actions.performItemClick(actions.getAdapter().getView(0, null, actions), 0, 0);
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals("tel:13911112222", call.getDataString());
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        // The list found earlier is used again, so these clicks rely on choiceDialog being the
        // same dialog each time a row is pressed.
        actions.performItemClick(actions.getAdapter().getView(1, null, actions), 1, 1);
        // This intent is read from the application's shadow rather than the activity's, so it is
        // started through the application context.
        assertEquals("smsto:13911112222", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getDataString());
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        actions.performItemClick(actions.getAdapter().getView(0, null, actions), 0, 0);
        Intent mail = shadowOf(details).getNextStartedActivity();
        // The mail intent wraps the intent for a mail app under EXTRA_INTENT, as a chooser does,
        // and the address is read from the inner one.
        Intent mailApp = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("zoe@example.com", mailApp.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Pressing edit_contact saves the scanned contact and finishes the screen.
        details.findViewById(com.zalrinex.android.vcard.R.id.edit_contact).performClick();
        assertTrue(details.isFinishing());
        android.database.Cursor phones = details.getContentResolver().query(
                android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
                        android.provider.ContactsContract.Data.DISPLAY_NAME,
                        android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
        assertTrue(phones.moveToFirst());
        // The first phone row must hold the scanned name and number, joined here by one space.
        assertEquals("Zoe 13911112222", phones.getString(0) + " " + phones.getString(1));
        phones.close();
    }

    /**
     * Depth-first search: the view itself is tested first, then each child in order; returns null
     * when the tree holds no ListView.
     */
    static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Posts json to the stand-in server's endpoint key as the app does; returns the reply's data. */
    static com.google.gson.JsonObject post(String key, String token, String json) throws Exception {
        // The URL is the server's base URL plus the path server.StandInServer.pathOf gives for the
        // endpoint key.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                TestApp.server().getBaseUrl() + server.StandInServer.pathOf(key)).openConnection();
        // With output enabled and the body written, HttpURLConnection sends the request as a POST.
        http.setDoOutput(true);
        http.setRequestProperty("token", token);
        http.getOutputStream().write(json.getBytes("UTF-8"));
        // Reading the input stream completes the request; the reply's data object is returned, or
        // null when the reply has no data member.
        return com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(http.getInputStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void anOwnCardCodeOpensTheSwapAndSavesThatCard() throws Exception {
        // A second account owns the card; it saves the card with its own token, and the reply's
        // cardId names the card to scan.
        long bob = TestApp.server().accounts().addAccount("13920000013", "secret1");
        long cardId = post("VCARD_MYVCARD_SAVE", TestApp.server().accounts().newToken(bob),
                "{\"cardName\":\"Bob's\",\"companyName\":\"Acme\",\"job\":\"Chef\"}").get("cardId").getAsLong();
        TestApp.login("13920000003", "secret1", "Ann");
        // The server renders that card's code as a PNG, so the scan covers the code format the
        // server hands out.
        java.awt.image.BufferedImage code = javax.imageio.ImageIO.read(new java.net.URL(
                TestApp.server().getBaseUrl() + "/card/qr/" + cardId + ".png"));
        QrcodeScanActivity scanner = scan(frame(code), code.getWidth());
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(QrcodeScanResultSwapActivity.class.getName(), next.getComponent().getClassName());

        QrcodeScanResultSwapActivity swap = TestApp.open(QrcodeScanResultSwapActivity.class, next);
        android.widget.TextView company = swap.findViewById(com.zalrinex.android.vcard.R.id.card_company_text);
        assertEquals("Acme", company.getText().toString());
        swap.findViewById(com.zalrinex.android.vcard.R.id.exchange_mycard_button).performClick();
        TestApp.waitFor(5000, () -> swap.isFinishing());
        // After the swap the local CardCache must hold exactly one entry for the scanned card.
        assertEquals(1, com.zalrinex.android.vcard.contacts.CardCache.getInstance().countByCardId(cardId));
        long ann = TestApp.server().accounts().accountIdOf("13920000003");
        // The server records the kept card after the screen closes, so the test polls for up to
        // 5000 ms before reading its value.
        TestApp.waitFor(5000, () -> TestApp.server().swap().cardsKeptBy(ann).containsKey(cardId));
        assertEquals(Integer.valueOf(3), TestApp.server().swap().cardsKeptBy(ann).get(cardId));
    }

    @Test
    public void aWebAddressOpensTheBrowserAndNoCodeOpensNothing() throws Exception {
        TestApp.login("13920000002", "secret1", "Ann");
        // The package manager shadow is given an activity that handles this view intent, so a
        // lookup for a handler finds one.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
        QrcodeScanActivity scanner = scan("http://example.com/");
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://example.com/", next.getDataString());

        // A blank frame holds no code, so the scanner starts no screen.
        assertNull(shadowOf(scan(null)).getNextStartedActivity());
    }
}
