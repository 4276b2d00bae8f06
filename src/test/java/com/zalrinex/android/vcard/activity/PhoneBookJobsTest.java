/*
 * Checks picking a contact from the phone book. Before each test a provider class from the device
 * package is registered under the contacts authority, and addContact writes into it the way the
 * platform contacts app stores a person: a raw contact, then a name row and a mobile-phone row
 * tied to it. ChooseBookContactActivity lists those contacts, keeps one choice at a time and
 * returns the picked mobile as its result.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.ListView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.contacts.ContactRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.ContactsStandInProvider;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookJobsTest {

    @Before
    public void phoneBook() {
        // Registered before each test so every ContentResolver call on the contacts authority
        // reaches this provider.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        // The repository keeps the contact lists of an earlier test's phone book until its groups are re-read.
        ContactRepository.getInstance().getGroups(true);
    }

    /** A phone-book contact with a mobile number, as the phone's own contacts app keeps it. */
    static void addContact(String name, String mobile) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The raw contact's id, parsed from the returned URI, ties both data rows to the same
        // person.
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, raw);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);
        // The ContentValues are reused, so they are cleared first to keep the name columns out of
        // the phone row.
        values.clear();
        values.put(Data.RAW_CONTACT_ID, raw);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        values.put(Phone.NUMBER, mobile);
        resolver.insert(Data.CONTENT_URI, values);
    }

    @Test
    public void aPickedContactHandsBackItsMobile() throws Exception {
        TestApp.login("13915000002", "secret2", "Bob");
        addContact("Zed", "13700000002");
        addContact("Amy", "13700000001");
        ChooseBookContactActivity choose = TestApp.open(ChooseBookContactActivity.class,
                new Intent().putExtra("INTENT_CODE_NAME", 2039));
        ListView list = (ListView) choose.findViewById(R.id.invite_book_top_list);
        // The contacts are read in the background, so the wait lets both rows appear.
        TestApp.waitFor(3000, () -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // The OK button stays disabled until a contact is picked.
        assertEquals(false, choose.rightButton.isEnabled());

        // Position 1 holds the contact added first and position 0 the one added second; the
        // returned mobile shows which choice was kept.
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(0); // single choice: the second tap replaces Zed with Amy
        choose.rightButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // Only the mobile of the last tapped contact comes back.
        assertEquals("13700000001", shadowOf(choose).getResultIntent().getStringExtra("INTENT_KEY_MOBILE"));
    }
}
