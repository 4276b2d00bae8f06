/*
 * Checks the sync records the repository writes and what a restore does to the card store. A
 * backup built from one group is saved, and the group's number comes back from the sync counts,
 * the last-sync times and the log groups. A restore parsed from server JSON is then checked to put
 * its card into a local group with the server group's name.
 */
package com.zalrinex.android.vcard.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.request.BackupData;
import com.zalrinex.android.vcard.model.request.ContactGroupInfo;
import com.zalrinex.android.vcard.model2.ContactSyncResult;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Backups are recorded per group; a restore brings the cards back into groups of the same name.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRepositoryTest {

    @Test
    public void backupIsRecordedWithItsCounts() {
        CardRepository repository = CardRepository.getInstance();
        FilterItem friends = CardCache.getInstance().addGroup("Friends", 0);
        // The priority set here is the 3 that the counts below report.
        friends.setPriority(3);
        ArrayList<ContactGroupInfo> cardGroups = new ArrayList<ContactGroupInfo>();
        // The group is converted to the backup's group form, so the backup carries the group as
        // built above.
        cardGroups.add(friends.toStatusBean());
        BackupData backup = new BackupData();
        backup.setCardGroupList(cardGroups);

        repository.saveBackupData(backup);

        // Record 1 of "cards" reports the group's 3, while record 2 of "" is empty and reports 0.
        assertEquals(3, repository.getSyncCount("cards", 1, 1));
        assertEquals(0, repository.getSyncCount("", 1, 2));
        assertFalse(repository.getLastSyncTime("", 1).isEmpty());
        // A record never written gives an empty time string, not null.
        assertEquals("", repository.getLastSyncTime("", 2));
        // Friends sits at index 1 of the loaded children, and its extra holds the same time as the
        // "cards" record.
        FilterItem child = repository.loadIncrementChildren(1, true).get(1);
        assertEquals("Friends", child.getText());
        assertEquals(repository.getLastSyncTime("cards", 1), child.getExtra());
        assertEquals(3, repository.loadLogGroups().get(0).getCount());
    }

    @Test
    public void restoreBringsCardsBackIntoGroupsOfTheSameName() {
        // The server group has id 77 and the card names group 77 and "Clients"; this is the JSON
        // the restore reads.
        ContactSyncResult result = JsonUtils.fromJson2("{\"cardGroupList\":[{\"syncGroupId\":77,\"name\":\"Clients\","
                + "\"groupContactCount\":1}],\"cardPersonList\":[{\"cardId\":900,\"groupId\":77,\"groupName\":\"Clients\","
                + "\"displayName\":\"Eve\",\"vcardNo\":\"V0900\"}]}", ContactSyncResult.class);

        CardRepository.getInstance().saveSyncResult(result);

        CardCache cache = CardCache.getInstance();
        // The restored group is the only group item, so it is read at index 0.
        FilterItem clients = cache.getGroupItems().get(0);
        assertEquals("Clients", clients.getText());
        // Cards are looked up with the local group's own status code, so the restored card is
        // found under the local group named Clients.
        assertEquals("Eve", cache.getCardsByGroup(clients.getStatusCode()).get(0).getAlias());
        // Record 2 holds one child after the restore.
        assertEquals(1, CardRepository.getInstance().loadLocalChildren(2).size());
    }
}
