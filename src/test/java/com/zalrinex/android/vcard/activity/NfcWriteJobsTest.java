/*
 * Covers the NFC card-writing path from the my info tab. Without the NFC feature the button only
 * shows a toast; with it present and enabled the button starts NewNFCcardwriteActivity.
 * writableTag builds a real android.nfc.Tag by reflection, backed by a dynamic proxy for the
 * hidden INfcTag service interface. An ACTION_TAG_DISCOVERED intent carrying that tag then leads
 * to a write the test can inspect, and the written NdefMessage is checked for a text/vcard record
 * holding the card's name, company and job.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Writing my card to an NFC tag, reached from the my info tab. */
@RunWith(RobolectricTestRunner.class)
public class NfcWriteJobsTest {

    /** A writable NDEF tag (tech 6) whose tag service keeps what is written to it. */
    static Tag writableTag(List<NdefMessage> written) throws Exception {
        // INfcTag is not public API, so it is loaded by name through Tag's class loader to match
        // the type the Tag constructor expects.
        Class<?> service = Class.forName("android.nfc.INfcTag", true, Tag.class.getClassLoader());
        Object tagService = Proxy.newProxyInstance(Tag.class.getClassLoader(), new Class<?>[] { service },
                (proxy, method, args) -> {
                    // The second argument of ndefWrite is the message; each one is appended, so
                    // the test can count the writes.
                    if (method.getName().equals("ndefWrite")) {
                        written.add((NdefMessage) args[1]);
                    }
                    // Every call, ndefWrite included, returns true for boolean, 0 for int and null
                    // otherwise, so the tag answers without a device.
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
                });
        Bundle ndef = new Bundle();
        // The extras for the NDEF tech give a maximum size of 4096 bytes plus the other keys the
        // platform's Ndef class reads.
        ndef.putInt("ndefmaxlength", 4096);
        ndef.putInt("ndefcardstate", 2);
        ndef.putInt("ndeftype", 2);
        // The tech list and the extras array line up by index, with one entry each here.
        Tag tag = (Tag) Tag.class.getConstructor(byte[].class, int[].class, Bundle[].class, int.class, long.class,
                service).newInstance(new byte[] { 1, 2, 3, 4 }, new int[] { 6 }, new Bundle[] { ndef }, 1, 0L, tagService);
        // Robolectric's connect() only sets a flag; the tag itself must say NDEF is connected.
        Tag.class.getMethod("setConnectedTechnology", int.class).invoke(tag, 6);
        return tag;
    }

    @Test
    public void aPhoneWithoutNfcIsToldSo() throws Exception {
        TestApp.login("13918000022", "secret99", "Ida Nfc");
        MyInfoActivity info = TestApp.open(MyInfoActivity.class, new Intent());
        // The latest dialog is captured before the click, so assertSame can show that the click
        // opened no new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.nfcCardButton).performClick();
        assertEquals(info.getString(R.string.text_nonsupport), ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void myCardIsWrittenToATouchedTag() throws Exception {
        long id = MyInfoJobsTest.account("13918000021", "Hal Nfc");
        MyInfoJobsTest.post(id, "VCARD_MYVCARD_SAVE",
                "{\"cardName\":\"Work\",\"companyName\":\"Acme Ltd\",\"job\":\"Engineer\"}");
        TestApp.login("13918000021", "secret99", "Hal Nfc");
        // NFC is reported present and enabled before MyInfoActivity opens, unlike the previous
        // test, where the same button only toasts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        MyInfoActivity info = TestApp.open(MyInfoActivity.class, new Intent());
        info.findViewById(R.id.nfcCardButton).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(NewNFCcardwriteActivity.class.getName(), next.getComponent().getClassName());

        // The controller is kept, not just the activity, because the tag arrives later through
        // newIntent.
        ActivityController<NewNFCcardwriteActivity> nfc = Robolectric.buildActivity(NewNFCcardwriteActivity.class, next)
                .setup();
        assertEquals("Engineer", ((TextView) nfc.get().findViewById(R.id.item_job)).getText().toString());
        assertEquals("Acme Ltd", ((TextView) nfc.get().findViewById(R.id.item_company)).getText().toString());
        List<NdefMessage> written = new ArrayList<NdefMessage>();
        // Delivering the tag as a new intent acts like a tag touching the phone while the writer
        // screen is in front.
        nfc.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, writableTag(written)));

        assertEquals(nfc.get().getString(R.string.nfc_tag_write_success), ShadowToast.getTextOfLatestToast());
        // One touch must cause exactly one write.
        assertEquals(1, written.size());
        // The record type is ASCII MIME text, while the payload is decoded as UTF-8 before it is
        // searched for the card fields.
        assertEquals("text/vcard", new String(written.get(0).getRecords()[0].getType(), StandardCharsets.US_ASCII));
        String vcard = new String(written.get(0).getRecords()[0].getPayload(), StandardCharsets.UTF_8);
        // Passing the vcard as the failure message shows what was written if any field is missing.
        assertTrue(vcard, vcard.contains("Hal Nfc") && vcard.contains("Acme Ltd") && vcard.contains("Engineer"));
    }
}
