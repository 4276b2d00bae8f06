package com.zalrinex.android.vcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.TestApp;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.UserCard;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Backing up the card case to the stand-in server and restoring it, from the backup screen as the
 * card case menu opens it, and the backup log.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {

    /** The backup or restore page (the row pressed on the backup screen) with the named card case group ticked. */
    static BackupDetailActivity detail(BackupMainActivity main, int row, String group) throws Exception {
        BackupDetailActivity detail = SettingsJobsTest.press(main, row);
        TestApp.waitFor(3000, () -> detail.adapter.getGroupCount() > 0 && detail.adapter.getChildrenCount(0) > 0);
        ExpandableListView list = detail.expandableList;
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        TestApp.waitFor(300, () -> false);
        for (int i = 0; i < detail.adapter.getChildrenCount(0); i++) {
            if (group.equals(((FilterItem) detail.adapter.getChild(0, i)).getText())) {
                list.performItemClick(list.getChildAt(1 + i), 1 + i, list.getItemIdAtPosition(1 + i));
            }
        }
        detail.findViewById(R.id.button_backup).performClick();
        return detail;
    }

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

        BackupDetailActivity backup = detail(main, R.id.backup_row, "Clients");
        TestApp.waitFor(5000, () -> backup.progressDialog != null);
        assertEquals(1, backup.successCount);

        CardCache.getInstance().deleteCards(new ArrayList<UserCard>(Collections.singletonList(zoe)));
        assertEquals(0, cardsOf("Clients"));
        BackupDetailActivity restore = detail(main, R.id.restore_row, "Clients");
        TestApp.waitFor(5000, () -> restore.progressDialog != null);
        assertEquals(1, cardsOf("Clients"));

        BackupLogActivity log = SettingsJobsTest.press(main, R.id.log_row);
        TestApp.waitFor(5000, () -> log.logsByGroup != null);
        assertEquals("Clients", log.logsByGroup.get(1).get(0).getTime());
    }
}
