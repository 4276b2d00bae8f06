/*
 * Checks the export screen in two cases. In the first, cached cards are written to a vCard file
 * that reads back with the same names and mobiles. In the second, the phone book is exported, the
 * contacts provider is swapped for an empty one, and the same file is imported back into the
 * phone's contacts. `run` opens the screen, waits until its group list has loaded, presses the
 * given button and confirms the dialog. Results are read through `VCardFileStore` and
 * `ContactRepository`.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.contacts.ContactRepository;
import com.zalrinex.android.vcard.helper.VCardFileStore;
import com.zalrinex.android.vcard.model.UserCard;

import java.util.ArrayList;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import device.ContactsStandInProvider;

@RunWith(RobolectricTestRunner.class)
public class ExportJobsTest {

    /**
     * Only alias and mobile are set, the two fields compared after reading back.
     */
    private static UserCard card(String alias, String mobile) {
        UserCard card = new UserCard();
        card.setAlias(alias);
        card.setMobileTelephone(mobile);
        return card;
    }

    /** Opens the export screen, waits for its groups and presses export (or import), then OK. */
    private static CardcaseExportActivity run(Intent intent, int button) throws Exception {
        CardcaseExportActivity export = TestApp.open(CardcaseExportActivity.class, intent);
        ListView groups = (ListView) export.findViewById(R.id.cardcase_listview_detail);
        // Export works on the loaded groups, so the button is pressed only once the adapter has
        // rows.
        TestApp.waitFor(3000, () -> groups.getAdapter().getCount() > 0);
        export.findViewById(button).performClick();
        // Pressing export or import shows a confirm dialog, and its OK starts the job.
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
        return export;
    }

    @Test
    public void cardsGoToAVCardFileThatReadsBack() throws Exception {
        TestApp.login("13915000003", "secret3", "Cat");
        CardCache.getInstance().insertCard(card("Amy", "13700000011"));
        CardCache.getInstance().insertCard(card("Ben", "13700000012"));

        // With an empty intent the screen exports the card cache to "contacts_vcard_vcf.vcf".
        CardcaseExportActivity export = run(new Intent(), R.id.cardcase_detail_export);
        String done = export.getString(R.string.succeed_export_file);
        TestApp.waitFor(5000, () -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());

        // A TreeSet sorts the entries, so the check does not depend on their order in the file and
        // gives "[Amy 13700000011, Ben 13700000012]".
        TreeSet<String> read = new TreeSet<String>();
        for (UserCard card : new VCardFileStore(export).readContacts("contacts_vcard_vcf.vcf")) {
            read.add(card.getAlias() + " " + card.getMobileTelephone());
        }
        assertEquals("[Amy 13700000011, Ben 13700000012]", read.toString());
    }

    @Test
    public void thePhoneBookComesBackFromItsVCardFileIntoThePhonesContacts() throws Exception {
        TestApp.login("13915000004", "secret4", "Dan");
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        PhoneBookJobsTest.addContact("Eve", "13700000021");
        // With this extra the screen works on the phone book, and export writes
        // "contacts_book_vcf.vcf".
        Intent phoneBook = new Intent().putExtra("INTENT_CODE_NAME", 2015);
        CardcaseExportActivity first = run(phoneBook, R.id.cardcase_detail_export);
        String done = first.getString(R.string.succeed_export_file);
        TestApp.waitFor(5000, () -> done.equals(ShadowToast.getTextOfLatestToast()));
        UserCard saved = new VCardFileStore(first).readContacts("contacts_book_vcf.vcf").get(0);
        assertEquals("Eve 13700000021", saved.getAlias() + " " + saved.getMobileTelephone());

        // A new phone: its contacts are empty until the file is imported.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        // The share button leads to a second dialog after the one `run` confirms, and only its OK
        // starts the import.
        CardcaseExportActivity export = run(phoneBook, R.id.cardcase_detail_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.ayr_app_alert_dlg_btn_ok).performClick();
        TestApp.waitFor(5000, () -> export.getString(R.string.sync_contact_completed)
                .equals(ShadowToast.getTextOfLatestToast()));

        // Exactly one contact comes back from the emptied provider, so the import added Eve once.
        ArrayList<UserCard> contacts = ContactRepository.getInstance().loadContactsInGroup(0);
        assertEquals(1, contacts.size());
        assertEquals("Eve", contacts.get(0).getAlias());
        assertEquals("13700000021", contacts.get(0).getMobileTelephone());
    }
}
