package com.zalrinex.android.vcard.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.util.app.BaseApplication;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.ListItem;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model.request.BackupData;
import com.zalrinex.android.vcard.model.request.BackupCardEntry;
import com.zalrinex.android.vcard.model.request.ContactGroupInfo;
import com.zalrinex.android.vcard.model2.BackupLogEntry;
import com.zalrinex.android.vcard.model2.ContactSyncResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 备份与恢复记录: what each backup sent and each restore brought back, per group, in the sync_log
 * table of vcard.db (see CardCache), and the lists the backup screens build from it.
 * <p>
 * A record's type is the step of the backup screen: 1 backup (upload), 2 restore. Its kind is 1
 * for a card case group (key R.string.backup_card_key) and 2 for a phone book group
 * (R.string.backup_group_key); count is the group's number of cards or contacts.
 */
public class CardRepository {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static CardRepository instance;

    private CardRepository() {
    }

    public static synchronized CardRepository getInstance() {
        if (ValueUtils.isNull(instance)) {
            instance = new CardRepository();
        }
        return instance;
    }

    private static String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }

    private static String keyOf(int kind) {
        return getString(kind == 1 ? R.string.backup_card_key : R.string.backup_group_key);
    }

    // ---------------------------------------------------------------- summaries

    /**
     * The time of the latest record of this type (and key, when not empty); "" when there is none.
     */
    public String getLastSyncTime(String key, int type) {
        Cursor cursor = ValueUtils.isEmpty(key)
                ? CardCache.database().rawQuery("SELECT MAX(time) FROM sync_log WHERE type = ?", CardCache.args(type))
                : CardCache.database().rawQuery("SELECT MAX(time) FROM sync_log WHERE type = ? AND sync_key = ?",
                        CardCache.args(type, key));
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /**
     * How many cards (kind 1) or contacts (kind 2) the latest backup (type 1) or restore (type 2)
     * of that kind held; a key that is not empty must match too.
     */
    public int getSyncCount(String key, int type, int kind) {
        String where = "type = ? AND kind = ?" + (ValueUtils.isEmpty(key) ? "" : " AND sync_key = ?");
        String[] whereArgs = ValueUtils.isEmpty(key) ? CardCache.args(type, kind) : CardCache.args(type, kind, key);
        String[] latestArgs = new String[whereArgs.length * 2];
        System.arraycopy(whereArgs, 0, latestArgs, 0, whereArgs.length);
        System.arraycopy(whereArgs, 0, latestArgs, whereArgs.length, whereArgs.length);
        return CardCache.queryInt("SELECT IFNULL(SUM(count), 0) FROM sync_log WHERE " + where
                + " AND time = (SELECT MAX(time) FROM sync_log WHERE " + where + ")", latestArgs);
    }

    // ---------------------------------------------------------------- backup screen

    /**
     * The three sections of the backup screen, whose children the load*Children methods give:
     * the card case (0), the phone book (1) and the records kept on this device (2).
     */
    public ArrayList<FilterItem> loadGroups(int step) {
        ArrayList<FilterItem> groups = new ArrayList<FilterItem>();
        int cardCount = step == 1 ? CardCache.getInstance().getCardCount() : getSyncCount("", 1, 1);
        int bookCount = step == 1 ? ContactRepository.getInstance().getContactCount(false) : getSyncCount("", 1, 2);
        groups.add(new FilterItem(0, getString(R.string.window_title_all_card), cardCount, null));
        groups.add(new FilterItem(1, getString(R.string.window_title_all_people), bookCount, null));
        groups.add(new FilterItem(2, getString(R.string.sync_choice), loadLocalChildren(step).size(), null));
        return groups;
    }

    /**
     * The card case groups: to back up (step 1) the current ones with their card counts, to
     * restore (step 2) those of the backups. Each carries the time of its latest backup in extra.
     */
    public ArrayList<FilterItem> loadIncrementChildren(int step, boolean refresh) {
        return step == 1 ? withBackupTimes(CardCache.getInstance().getCards(refresh), 1) : latestGroups(1, 1);
    }

    /**
     * The phone book groups, as loadIncrementChildren gives the card case groups.
     */
    public ArrayList<FilterItem> loadAllChildren(int step, boolean refresh) {
        return step == 1 ? withBackupTimes(ContactRepository.getInstance().getGroupsTrimmed(refresh), 2)
                : latestGroups(1, 2);
    }

    /**
     * The records this device keeps of the step: the groups the backups sent (step 1) or the
     * restores brought back (step 2), card case groups first, each with its latest time.
     */
    public ArrayList<FilterItem> loadLocalChildren(int step) {
        ArrayList<FilterItem> groups = latestGroups(step, 1);
        groups.addAll(latestGroups(step, 2));
        return groups;
    }

    private ArrayList<FilterItem> withBackupTimes(ArrayList<FilterItem> groups, int kind) {
        HashMap<String, String> times = new HashMap<String, String>();
        for (FilterItem item : latestGroups(1, kind)) {
            times.put(item.getText(), item.getExtra());
        }
        ArrayList<FilterItem> children = new ArrayList<FilterItem>();
        if (ValueUtils.isNotNull(groups)) {
            for (FilterItem group : groups) {
                FilterItem child = new FilterItem(group.getStatusCode(), group.getText(), group.getPriority(),
                        group.getValue());
                child.setExtra(times.get(group.getText()));
                children.add(child);
            }
        }
        return children;
    }

    /** The latest record of each group name of this type and kind, by name. */
    private ArrayList<FilterItem> latestGroups(int type, int kind) {
        ArrayList<FilterItem> groups = new ArrayList<FilterItem>();
        Cursor cursor = CardCache.database().rawQuery("SELECT group_id, name, count, MAX(time) FROM sync_log"
                + " WHERE type = ? AND kind = ? GROUP BY name ORDER BY name", CardCache.args(type, kind));
        try {
            while (cursor.moveToNext()) {
                FilterItem item = new FilterItem(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), null);
                item.setExtra(cursor.getString(3));
                groups.add(item);
            }
        } finally {
            cursor.close();
        }
        return groups;
    }

    /**
     * The sections of the backup log: persons (type 1, the cards backed up last), groups (type 2,
     * the contacts backed up last) and recent visitors (type 3).
     */
    public ArrayList<ListItem> loadLogGroups() {
        ArrayList<ListItem> groups = new ArrayList<ListItem>();
        groups.add(new ListItem(getString(R.string.title_person_list), 1, getSyncCount("", 1, 1), 0, 0));
        groups.add(new ListItem(getString(R.string.title_group_list), 2, getSyncCount("", 1, 2), 0, 0));
        groups.add(new ListItem(getString(R.string.group_recentVisitors), 3, 0, 0, 0));
        return groups;
    }

    // ---------------------------------------------------------------- records

    /** Records the groups a backup sent, with their counts, as of now. */
    public void saveBackupData(BackupData data) {
        if (ValueUtils.isNull(data)) {
            return;
        }
        record(1, data.getCardGroupList(), data.getBookGroupList());
    }

    /**
     * Records the groups of the server's backup log (the account's backups, also those of an
     * earlier install) as backed up: kind 1 for entries with cards, kind 2 for entries with phone
     * book contacts, once per group, so the restore page lists them.
     */
    public void saveBackupLogs(ArrayList<BackupLogEntry> logs) {
        if (ValueUtils.isNull(logs)) {
            return;
        }
        String time = now();
        for (BackupLogEntry log : logs) {
            for (int kind = 1; kind <= 2; kind++) {
                int count = kind == 1 ? log.getCardCount() : log.getBookCount();
                if (count > 0 && CardCache.queryInt("SELECT COUNT(*) FROM sync_log WHERE type = 1 AND kind = ?"
                        + " AND name = ?", CardCache.args(kind, log.getName())) == 0) {
                    ContentValues values = new ContentValues();
                    values.put("type", 1);
                    values.put("kind", kind);
                    values.put("sync_key", keyOf(kind));
                    values.put("group_id", 0);
                    values.put("name", log.getName());
                    values.put("count", count);
                    values.put("time", time);
                    CardCache.database().insert("sync_log", null, values);
                }
            }
        }
    }

    /**
     * Restores what the server sent back: the card case groups (by name) and cards, and the phone
     * book groups and contacts; then records the restored groups as of now.
     */
    public void saveSyncResult(ContactSyncResult result) {
        if (ValueUtils.isNull(result)) {
            return;
        }
        restoreCards(result.getCardGroupList(), result.getCardPersonList());
        ContactRepository.getInstance().restoreGroups(result.getBookGroupList());
        ContactRepository.getInstance().syncGroupMembers(result.getBookPersonList());

        record(2, result.getCardGroupList(), result.getBookGroupList());
    }

    /**
     * Creates the user's groups missing here (the same name counts as the same group) and stores
     * the cards, each in the local group of its group name; starred and ungrouped cards keep
     * their group.
     */
    private void restoreCards(ArrayList<ContactGroupInfo> groups, ArrayList<BackupCardEntry> persons) {
        CardCache cache = CardCache.getInstance();
        HashMap<String, Integer> groupIds = new HashMap<String, Integer>();
        for (FilterItem item : cache.getGroupItems()) {
            groupIds.put(item.getText(), item.getStatusCode());
        }
        if (ValueUtils.isNotNull(groups)) {
            for (ContactGroupInfo group : groups) {
                String name = group.getName();
                if (group.getSyncGroupId() > 0 && ValueUtils.isNotEmpty(name) && !groupIds.containsKey(name)) {
                    FilterItem item = cache.addGroup(name, 0);
                    if (ValueUtils.isNotNull(item)) {
                        groupIds.put(name, item.getStatusCode());
                    }
                }
            }
        }
        if (ValueUtils.isNotNull(persons)) {
            ArrayList<UserCard> cards = new ArrayList<UserCard>();
            for (BackupCardEntry person : persons) {
                UserCard card = person.toCard();
                if (card.getGroupId() > 0) {
                    Integer groupId = groupIds.get(card.getGroupName());
                    card.setGroupId(ValueUtils.isNull(groupId) ? 0 : groupId.intValue());
                }
                cards.add(card);
            }
            cache.importCards(cards);
        }
    }

    /** Records the card case groups (kind 1) and the phone book groups (kind 2) as of now. */
    private static void record(int type, ArrayList<ContactGroupInfo> cardGroups,
            ArrayList<ContactGroupInfo> bookGroups) {
        String time = now();
        SQLiteDatabase db = CardCache.database();
        db.beginTransaction();
        try {
            record(db, type, 1, cardGroups, time);
            record(db, type, 2, bookGroups, time);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void record(SQLiteDatabase db, int type, int kind, ArrayList<ContactGroupInfo> groups,
            String time) {
        if (ValueUtils.isNull(groups)) {
            return;
        }
        for (ContactGroupInfo group : groups) {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("kind", kind);
            values.put("sync_key", keyOf(kind));
            values.put("group_id", group.getSyncGroupId());
            values.put("name", group.getName());
            values.put("count", group.getGroupContactCount());
            values.put("time", time);
            db.insert("sync_log", null, values);
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }
}
