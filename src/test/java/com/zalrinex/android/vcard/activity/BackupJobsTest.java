/*
 * Drives the backup screen end to end under Robolectric. It backs up and restores card-case groups
 * and phone-book groups against the server TestApp holds, and restores a backup posted before the
 * first login. The helper detail does the shared steps: it opens a page from the backup screen,
 * expands a section, ticks one group and presses the action button. Each test then waits for the
 * progress dialog and checks group counts, stored cards or contacts, and the dialog text.
 */
package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.contacts.ContactRepository;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.UserCard;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import device.ContactsStandInProvider;

/**
 * Backing up the card case and the phone book to the stand-in server and restoring them (also on a
 * fresh install of the account, through its backup log), from the backup screen as the
 * card case menu opens it, and the backup log.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {

    /**
     * The backup or restore page (the row pressed on the backup screen) with the named group of
     * the section (0 card case, 1 phone book) ticked.
     */
    static BackupDetailActivity detail(BackupMainActivity main, int row, int section, String group) throws Exception {
        // SettingsJobsTest.press taps the row on the backup screen and returns the page it starts.
        // The wait covers the page loading its groups asynchronously; without it the section could
        // still be empty and no group would be found.
        BackupDetailActivity detail = SettingsJobsTest.press(main, row);
        TestApp.waitFor(3000, () -> detail.adapter.getGroupCount() > 0 && detail.adapter.getChildrenCount(section) > 0);
        ExpandableListView list = detail.expandableList;
        // Clicking the section header expands it, so its children join the flat list that the item
        // clicks below index into.
        list.performItemClick(list.getChildAt(section), section, list.getItemIdAtPosition(section));
        // The condition never holds, so this works only as a pause of 300 ms for the expansion to
        // settle.
        TestApp.waitFor(300, () -> false);
        // The header of the section sits at flat position section, because the earlier section
        // stays collapsed, so child i sits at section + 1 + i. For example, with section 1 the
        // first child is at position 2.
        for (int i = 0, at = section + 1; i < detail.adapter.getChildrenCount(section); i++, at++) {
            if (group.equals(((FilterItem) detail.adapter.getChild(section, i)).getText())) {
                // Every child whose text matches the group is clicked, so a name that appears
                // twice ticks both rows.
                list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
            }
        }
        // The same button runs a backup or a restore, depending on which row opened the page.
        detail.findViewById(R.id.button_backup).performClick();
        return detail;
    }

    /** The text of the backup or restore progress dialog shown last. */
    static String progressText() {
        // Reads the latest dialog of any kind, so it must be called right after the progress
        // dialog appears.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
    }

    /**
     * Returns the priority of the card-case group with that name, which in these tests counts its
     * cards; returns -1 when no group has the name.
     */
    static int cardsOf(String name) {
        for (FilterItem group : CardCache.getInstance().getGroupItems()) {
            if (name.equals(group.getText())) {
                return group.getPriority();
            }
        }
        return -1;
    }

    @Test
    public void backUpTheCardCaseThenRestoreIt() throws Exception {
        TestApp.login("13919000101", "secret1", "Ann");
        // The new group's status code is its id, and it becomes the card's group id below.
        FilterItem clients = CardCache.getInstance().addGroup("Clients", 0);
        UserCard zoe = new UserCard();
        zoe.setCardId(7001L);
        zoe.setSurname("Li");
        zoe.setFirstName("Zoe");
        zoe.setGroupId(clients.getStatusCode());
        zoe.setGroupName("Clients");
        CardCache.getInstance().saveContact(zoe);
        BackupMainActivity main = TestApp.open(BackupMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BackupMainActivity.class));

        BackupDetailActivity backup = detail(main, R.id.backup_row, 0, "Clients");
        TestApp.waitFor(5000, () -> backup.progressDialog != null);
        assertEquals(1, backup.successCount);
        // The dialog's summary holds both counts, one backed up and none failed.
        assertEquals("Backed up: 1, failed: 0", progressText());

        // Only the local card is deleted; the server copy made by the backup stays, so the restore
        // has one card to bring back.
        CardCache.getInstance().deleteCards(new ArrayList<UserCard>(Collections.singletonList(zoe)));
        assertEquals(0, cardsOf("Clients"));
        BackupDetailActivity restore = detail(main, R.id.restore_row, 0, "Clients");
        TestApp.waitFor(5000, () -> restore.progressDialog != null);
        assertEquals(1, cardsOf("Clients"));
        assertEquals("Restored: 1, failed: 0", progressText());

        // The backup log screen loads its entries asynchronously, and logsByGroup stays null until
        // they arrive.
        BackupLogActivity log = SettingsJobsTest.press(main, R.id.log_row);
        TestApp.waitFor(5000, () -> log.logsByGroup != null);
        assertEquals("Clients", log.logsByGroup.get(1).get(0).getTime());
    }

    @Test
    public void backUpAPhoneBookGroupThenRestoreIt() throws Exception {
        // Registers the contacts provider under the contacts authority, so resolver calls in both
        // the test and the app reach it.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        TestApp.login("13919000102", "secret2", "Bob");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long friends = ContactRepository.getInstance().addGroup("Friends");
        PhoneBookJobsTest.addContact("Amy", "13700001901");
        ContentValues member = new ContentValues();
        // Raw contact id 1 assumes Amy is the first raw contact this fresh provider has stored.
        member.put(Data.RAW_CONTACT_ID, 1);
        member.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
        member.put(GroupMembership.GROUP_ROW_ID, friends);
        resolver.insert(Data.CONTENT_URI, member);
        // Reads the groups again after the membership row exists, before the backup screen is
        // opened.
        ContactRepository.getInstance().getGroups(true);
        BackupMainActivity main = TestApp.open(BackupMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BackupMainActivity.class));

        BackupDetailActivity backup = detail(main, R.id.backup_row, 1, "Friends");
        TestApp.waitFor(5000, () -> backup.progressDialog != null);
        assertEquals(1, backup.failCount);

        // A null selection deletes every raw contact, so the restore has to recreate Amy from the
        // backup.
        resolver.delete(RawContacts.CONTENT_URI, null, null);
        BackupDetailActivity restore = detail(main, R.id.restore_row, 1, "Friends");
        TestApp.waitFor(5000, () -> restore.progressDialog != null);
        assertEquals("Amy", ContactRepository.getInstance().loadContactsInGroup(friends).get(0).getAlias());
    }

    @Test
    public void restoreOnAFreshInstall() throws Exception {
        // The account and its backup exist on the server before any login, so the device starts
        // with no local cards, groups or contacts.
        long id = TestApp.server().accounts().addAccount("13919000103", "secret3");
        MyInfoJobsTest.post(id, "VCARD_CONTACT_BACKUP", "{\"cardGroupList\":[{\"syncGroupId\":5,\"name\":\"Partners\"}],"
                + "\"cardPersonList\":[{\"cardId\":7003,\"groupId\":5,\"groupName\":\"Partners\",\"email\":\"pat@example.com\"}],"
                + "\"bookGroupList\":[{\"syncGroupId\":6,\"name\":\"Family\"}],\"bookPersonList\":[{\"contactName\":"
                + "\"Max\",\"mobileTel\":\"13700001903\",\"syncGroupId\":6,\"syncGroupName\":\"Family\"}]}");
        // The provider is set up before login so the restore can write phone-book groups and
        // contacts into it.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        TestApp.login("13919000103", "secret3", "Cy");
        BackupMainActivity main = TestApp.open(BackupMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BackupMainActivity.class));
        // The backup log is visited and left before restoring, as a fresh install goes through it;
        // the wait lets its load finish first.
        BackupLogActivity log = SettingsJobsTest.press(main, R.id.log_row);
        TestApp.waitFor(5000, () -> log.logsByGroup != null);
        log.onBackPressed();

        BackupDetailActivity cards = detail(main, R.id.restore_row, 0, "Partners");
        TestApp.waitFor(5000, () -> cards.progressDialog != null);
        assertEquals(1, cardsOf("Partners"));
        // The card comes back with the email from the posted backup, looked up by its card id
        // 7003.
        assertEquals("pat@example.com", CardCache.getInstance().getUserCard(7003).getEmail());
        BackupDetailActivity book = detail(main, R.id.restore_row, 1, "Family");
        TestApp.waitFor(5000, () -> book.progressDialog != null);
        ContactRepository contacts = ContactRepository.getInstance();
        // The restored group gets a local id, so it is found by its title and not by the server's
        // group id 6.
        assertEquals("Max", contacts.loadContactsInGroup(contacts.getGroupIdByTitle("Family")).get(0).getAlias());
    }
}
