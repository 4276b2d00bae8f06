package com.zalrinex.android.vcard.contacts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.util.app.BaseApplication;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model.BaseUser;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model.request.BackupCardEntry;
import com.zalrinex.android.vcard.model.request.ContactGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 名片夹本地缓存：the cards of the card case with their groups, the blacklist and the counts the
 * screens show.
 * <p>
 * The cards live in vcard.db, the app's one local database, which the other stores of this package
 * (MemberCache, CardDataWriter, MessageDataManager, MessageSender, CardRepository,
 * CardSettingsStore) share through {@link #database()}. Each row keeps the card as JSON next to the
 * columns the queries filter on.
 * <p>
 * Group ids: -10 all cards, -1 starred, 0 ungrouped, -3 the most recently added cards, above 0 a
 * group made by the user. A card's group id is its group_id column; a card added on this device
 * without an id gets the negative of its row id as user id, so it never meets a server id.
 */
public class CardCache {

    static final String DATABASE_NAME = "vcard.db";

    private static final int DATABASE_VERSION = 2;

    private static final String[] TABLES = new String[] {
        "cards (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, card_id INTEGER, account_id INTEGER,"
                + " vcard_no TEXT, group_id INTEGER, sort_key TEXT, search TEXT,"
                + " blacklisted INTEGER DEFAULT 0, json TEXT)",
        "card_groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image TEXT, sort_order INTEGER)",
        "enterprises (enterprise_id INTEGER PRIMARY KEY, approve_state INTEGER, json TEXT)",
        "members (_id INTEGER PRIMARY KEY AUTOINCREMENT, enterprise_id INTEGER, member_id INTEGER,"
                + " card_id INTEGER, account_id INTEGER, role INTEGER, sort_key TEXT, search TEXT, json TEXT)",
        "chat_groups (group_id INTEGER PRIMARY KEY, json TEXT)",
        "chat_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER, account_id INTEGER, json TEXT)",
        "messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_id INTEGER, tag_id INTEGER, type INTEGER,"
                + " read INTEGER, json TEXT, owner INTEGER)",
        "notices (_id INTEGER PRIMARY KEY AUTOINCREMENT, status INTEGER, read INTEGER DEFAULT 0, json TEXT)",
        "templates (template_id INTEGER PRIMARY KEY, json TEXT)",
        "sync_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, kind INTEGER, sync_key TEXT,"
                + " group_id INTEGER, name TEXT, count INTEGER, time TEXT)"
    };

    /** How many cards the "recent" group (-3) lists, newest first. */
    static final int RECENT_LIMIT = 20;

    private static final String CARD_QUERY = "SELECT c._id, c.user_id, c.group_id, c.json, g.name"
            + " FROM cards c LEFT JOIN card_groups g ON g._id = c.group_id";

    private static LocalDatabase localDatabase;

    private static CardCache instance;

    /**
     * The list the last getGroups call built; getGroups(false) hands it out again.
     */
    private ArrayList<FilterItem> cachedGroups;

    private CardCache() {
    }

    public static synchronized CardCache getInstance() {
        if (ValueUtils.isNull(instance)) {
            instance = new CardCache();
        }
        return instance;
    }

    /**
     * The shared database, opened on the application context. A new application context (a new
     * process, or a new test) opens the database again on it and drops the cached group list.
     */
    static synchronized SQLiteDatabase database() {
        Context context = BaseApplication.getContext();
        if (ValueUtils.isNull(localDatabase) || localDatabase.context != context) {
            if (ValueUtils.isNotNull(localDatabase)) {
                localDatabase.close();
            }
            localDatabase = new LocalDatabase(context);
            if (ValueUtils.isNotNull(instance)) {
                instance.cachedGroups = null;
            }
        }
        return localDatabase.getWritableDatabase();
    }

    static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    static int queryInt(String sql, String... args) {
        Cursor cursor = database().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The rows of sql, whose first column is JSON, each read as type. */
    static <T> ArrayList<T> queryJson(Class<T> type, String sql, String... args) {
        ArrayList<T> items = new ArrayList<T>();
        Cursor cursor = database().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                items.add(JsonUtils.fromJson2(cursor.getString(0), type));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** "%text%" for a LIKE ? parameter, with the text lower-cased like the search columns. */
    static String likeArg(String text) {
        return "%" + text.trim().toLowerCase() + "%";
    }

    /** A search column: the non-empty parts, lower-cased, one a line. */
    static String searchText(String... parts) {
        StringBuilder search = new StringBuilder();
        for (String part : parts) {
            if (ValueUtils.isNotEmpty(part)) {
                search.append(part.toLowerCase()).append('\n');
            }
        }
        return search.toString();
    }

    private static String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }

    // ---------------------------------------------------------------- groups

    /**
     * The tabs of the card case: starred (-1), the user's groups in their order, ungrouped (0)
     * and the recently added cards (-3), each with its card count as priority. Without refresh
     * the list of the previous call is returned when there is one.
     */
    public ArrayList<FilterItem> getGroups(boolean refresh) {
        if (ValueUtils.isNull(cachedGroups) || refresh) {
            ArrayList<FilterItem> groups = getAllGroups();
            groups.add(new FilterItem(-3, getString(R.string.fr_contact_recent),
                    Math.min(RECENT_LIMIT, getCardCount()), null));
            cachedGroups = groups;
        }
        return cachedGroups;
    }

    /**
     * The groups a card can be put in: starred (-1), the user's groups and ungrouped (0), with
     * their card counts.
     */
    public ArrayList<FilterItem> getAllGroups() {
        HashMap<Integer, Integer> counts = countByGroup();
        ArrayList<FilterItem> groups = getGroupItems(counts);
        groups.add(0, new FilterItem(-1, getString(R.string.group_starred), countOf(counts, -1), null));
        groups.add(new FilterItem(0, getString(R.string.group_ungrouped), countOf(counts, 0), null));
        return groups;
    }

    /**
     * The groups the export lists: those of getGroups without the recent cards.
     */
    public ArrayList<FilterItem> getCards(boolean refresh) {
        ArrayList<FilterItem> groups = new ArrayList<FilterItem>(getGroups(refresh));
        groups.remove(groups.size() - 1);
        return groups;
    }

    /**
     * Only the groups the user made, in their order: these can be renamed, moved and deleted.
     */
    public ArrayList<FilterItem> getGroupItems() {
        return getGroupItems(countByGroup());
    }

    private ArrayList<FilterItem> getGroupItems(HashMap<Integer, Integer> counts) {
        ArrayList<FilterItem> groups = new ArrayList<FilterItem>();
        Cursor cursor = database().rawQuery("SELECT _id, name, image FROM card_groups ORDER BY sort_order, _id", null);
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                groups.add(userGroup(new FilterItem(id, cursor.getString(1), countOf(counts, id), cursor.getString(2))));
            }
        } finally {
            cursor.close();
        }
        return groups;
    }

    private HashMap<Integer, Integer> countByGroup() {
        HashMap<Integer, Integer> counts = new HashMap<Integer, Integer>();
        Cursor cursor = database().rawQuery(
                "SELECT group_id, COUNT(*) FROM cards WHERE blacklisted = 0 GROUP BY group_id", null);
        try {
            while (cursor.moveToNext()) {
                counts.put(cursor.getInt(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return counts;
    }

    private static int countOf(HashMap<Integer, Integer> counts, int groupId) {
        Integer count = counts.get(groupId);
        return ValueUtils.isNull(count) ? 0 : count.intValue();
    }

    /**
     * Adds a group after the others. The int is the count the new item shows.
     *
     * @return the new group, or null when it could not be stored
     */
    public FilterItem addGroup(String name, int count) {
        SQLiteDatabase db = database();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("sort_order", queryInt("SELECT IFNULL(MAX(sort_order), 0) + 1 FROM card_groups"));
        long id = db.insert("card_groups", null, values);
        if (id < 0) {
            return null;
        }
        cachedGroups = null;
        return userGroup(new FilterItem((int) id, name, count, null));
    }

    /** A group the user made comes selected: the manage screen renames and deletes only those. */
    private static FilterItem userGroup(FilterItem group) {
        group.setSelected(true);
        return group;
    }

    public FilterItem createGroup(String name, int count) {
        return addGroup(name, count);
    }

    /**
     * Deletes one of the user's groups. With deleteCards its cards are deleted too; otherwise they
     * become ungrouped (0).
     *
     * @return whether the group was deleted
     */
    public boolean deleteGroup(FilterItem group, boolean deleteCards) {
        if (ValueUtils.isNull(group) || group.getStatusCode() <= 0) {
            return false;
        }
        SQLiteDatabase db = database();
        String[] groupArgs = args(group.getStatusCode());
        boolean deleted;
        db.beginTransaction();
        try {
            if (deleteCards) {
                db.delete("cards", "group_id = ?", groupArgs);
            } else {
                ContentValues values = new ContentValues();
                values.put("group_id", 0);
                db.update("cards", values, "group_id = ?", groupArgs);
            }
            deleted = db.delete("card_groups", "_id = ?", groupArgs) > 0;
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        cachedGroups = null;
        return deleted;
    }

    public boolean renameGroup(FilterItem group, String newName) {
        if (ValueUtils.isNull(group) || ValueUtils.isEmpty(newName)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("name", newName);
        cachedGroups = null;
        return database().update("card_groups", values, "_id = ?", args(group.getStatusCode())) > 0;
    }

    /**
     * Moves the first group to the place of the second, the way the manage list moves its row:
     * [A, B, C, D] with A onto C gives [B, C, A, D].
     *
     * @return false when either group is not one of the user's groups
     */
    public boolean swapGroupOrder(FilterItem from, FilterItem to) {
        if (ValueUtils.isNull(from) || ValueUtils.isNull(to)) {
            return false;
        }
        ArrayList<Integer> order = new ArrayList<Integer>();
        SQLiteDatabase db = database();
        Cursor cursor = db.rawQuery("SELECT _id FROM card_groups ORDER BY sort_order, _id", null);
        try {
            while (cursor.moveToNext()) {
                order.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        Integer fromId = Integer.valueOf(from.getStatusCode());
        int target = order.indexOf(Integer.valueOf(to.getStatusCode()));
        if (!order.contains(fromId) || target < 0) {
            return false;
        }
        order.remove(fromId);
        order.add(target, fromId);
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < order.size(); i++) {
                values.put("sort_order", i + 1);
                db.update("card_groups", values, "_id = ?", args(order.get(i)));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        cachedGroups = null;
        return true;
    }

    /**
     * Puts the cards in the group: one of the user's groups, starred (-1) or ungrouped (0).
     */
    public void moveToGroup(ArrayList<? extends BaseUser> cards, FilterItem group) {
        if (ValueUtils.isNull(cards) || ValueUtils.isNull(group)) {
            return;
        }
        SQLiteDatabase db = database();
        ContentValues values = new ContentValues();
        values.put("group_id", group.getStatusCode());
        db.beginTransaction();
        try {
            for (BaseUser card : cards) {
                db.update("cards", values, "user_id = ?", args(card.getUserId()));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        cachedGroups = null;
    }

    /**
     * The group of the cached card with this card id; 0 when it is ungrouped or not cached.
     */
    public int getGroupId(long cardId) {
        return queryInt("SELECT group_id FROM cards WHERE card_id = ? LIMIT 1", args(cardId));
    }

    // ---------------------------------------------------------------- counts

    /** The cards of the card case, blacklisted ones left out. */
    public int getCardCount() {
        return queryInt("SELECT COUNT(*) FROM cards WHERE blacklisted = 0");
    }

    public int getTotalCount() {
        return getCardCount();
    }

    /** How many cached cards carry this card id. */
    public int countByCardId(long cardId) {
        return queryInt("SELECT COUNT(*) FROM cards WHERE card_id = ?", args(cardId));
    }

    public int countById(long cardId) {
        return countByCardId(cardId);
    }

    /** How many cached cards belong to this account. */
    public int countCards(long accountId) {
        return queryInt("SELECT COUNT(*) FROM cards WHERE account_id = ?", args(accountId));
    }

    public boolean containsAccount(long accountId) {
        return countCards(accountId) > 0;
    }

    // ---------------------------------------------------------------- card lists

    /**
     * The cards of a group (see the class comment for the ids), in name order; the recent group
     * lists the newest first.
     */
    public ArrayList<UserCard> queryCardsByGroupId(int groupId) {
        if (groupId == -10) {
            return queryCards(null, null, false, null);
        } else if (groupId == -3) {
            return queryCards(null, null, false, "c._id DESC LIMIT " + RECENT_LIMIT);
        }
        return queryCards("c.group_id = ?", args(groupId), false, null);
    }

    public ArrayList<BaseUser> getCardsByGroup(int groupId) {
        return new ArrayList<BaseUser>(queryCardsByGroupId(groupId));
    }

    public ArrayList<BaseUser> getContactsByType(int type) {
        return getCardsByGroup(type);
    }

    /**
     * The cards whose name, pinyin, company, job, number or phones contain the key; an empty key
     * gives every card.
     */
    public ArrayList<BaseUser> queryByKey(String key) {
        if (ValueUtils.isEmpty(key) || key.trim().length() == 0) {
            return new ArrayList<BaseUser>(queryCards(null, null, false, null));
        }
        return new ArrayList<BaseUser>(queryCards("c.search LIKE ?", new String[] { likeArg(key) }, false, null));
    }

    /**
     * The cards that can still join the group chat tagId: those whose account is not one of its
     * stored members.
     */
    public ArrayList<BaseUser> queryByTagId(long tagId) {
        return new ArrayList<BaseUser>(queryCards(
                "c.account_id NOT IN (SELECT account_id FROM chat_members WHERE group_id = ?)", args(tagId), false, null));
    }

    /**
     * The cards of the given groups as backup entries, each carrying its group id and name.
     */
    public ArrayList<BackupCardEntry> getCardPersons(ArrayList<ContactGroupInfo> groups) {
        ArrayList<BackupCardEntry> persons = new ArrayList<BackupCardEntry>();
        if (ValueUtils.isNull(groups)) {
            return persons;
        }
        for (ContactGroupInfo group : groups) {
            for (UserCard card : queryCardsByGroupId(group.getSyncGroupId())) {
                BackupCardEntry person = JsonUtils.fromJson2(JsonUtils.toJson2(card), BackupCardEntry.class);
                person.setDisplayName(getDisplayName(card));
                person.setGroupId(card.getGroupId());
                person.setGroupName(card.getGroupName());
                persons.add(person);
            }
        }
        return persons;
    }

    // ---------------------------------------------------------------- single cards

    /** The cached card with this card id, or null. */
    public UserCard getUserCard(long cardId) {
        return queryCard("c.card_id = ?", args(cardId));
    }

    public BaseUser getCard(long cardId) {
        return getUserCard(cardId);
    }

    public UserCard findCard(long cardId) {
        return getUserCard(cardId);
    }

    /** The cached card with this user id (a card's id in the card case), or null. */
    public UserCard getCardDetail(long userId) {
        return queryCard("c.user_id = ?", args(userId));
    }

    public UserCard getContactById(int userId) {
        return getCardDetail(userId);
    }

    /** The cached card of this account, or null. */
    public UserCard getContactCard(long accountId) {
        return queryCard("c.account_id = ?", args(accountId));
    }

    public BaseUser findByVcardNumber(String vcardNo) {
        return queryCard("c.vcard_no = ?", new String[] { String.valueOf(vcardNo) });
    }

    /**
     * The mobile and line numbers of the card with this user id, mobile first (fields holding
     * several numbers split on "#", "," or ";"); null when no such card is cached.
     */
    public ArrayList<String> getPhones(long userId) {
        return phonesOf(getCardDetail(userId));
    }

    /** As getPhones, for the card of this account. */
    public ArrayList<String> getPhoneNumbers(long accountId) {
        return phonesOf(getContactCard(accountId));
    }

    private static ArrayList<String> phonesOf(UserCard card) {
        if (ValueUtils.isNull(card)) {
            return null;
        }
        ArrayList<String> phones = new ArrayList<String>();
        for (String field : new String[] { card.getMobileTelphone(), card.getLineTelphone() }) {
            if (ValueUtils.isEmpty(field)) {
                continue;
            }
            for (String phone : field.split("[#,;]")) {
                phone = phone.trim();
                if (phone.length() > 0 && !phones.contains(phone)) {
                    phones.add(phone);
                }
            }
        }
        return phones;
    }

    // ---------------------------------------------------------------- writes

    /**
     * Stores the card: a cached card with the same card id (or else the same user id) is
     * replaced, keeping its group when the new copy has none; any other card is added.
     *
     * @return the row id of the card
     */
    public int saveContact(UserCard card) {
        if (ValueUtils.isNull(card)) {
            return 0;
        }
        SQLiteDatabase db = database();
        int row = findRow(card);
        if (row > 0) {
            if (card.getGroupId() == 0) {
                card.setGroupId(queryInt("SELECT group_id FROM cards WHERE _id = ?", args(row)));
            }
            db.update("cards", toValues(card), "_id = ?", args(row));
        } else {
            row = (int) db.insert("cards", null, toValues(card));
            if (row > 0 && card.getUserId() == 0) {
                card.setUserId(-row);
                db.update("cards", toValues(card), "_id = ?", args(row));
            }
        }
        return row;
    }

    public int insertCard(UserCard card) {
        return saveContact(card);
    }

    public int putCard(UserCard card) {
        return saveContact(card);
    }

    public void importCards(ArrayList<UserCard> cards) {
        saveCards(cards, true, true);
    }

    /** Adds the cards not cached yet; cached ones are left as they are. */
    public void addContacts(ArrayList<UserCard> cards) {
        saveCards(cards, true, false);
    }

    /** Replaces the cards already cached; others are not added. */
    public void updateContacts(ArrayList<UserCard> cards) {
        saveCards(cards, false, true);
    }

    private void saveCards(ArrayList<UserCard> cards, boolean add, boolean update) {
        if (ValueUtils.isNull(cards)) {
            return;
        }
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            for (UserCard card : cards) {
                boolean cached = findRow(card) > 0;
                if ((cached && update) || (!cached && add)) {
                    saveContact(card);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the cards, found by user id. */
    public void deleteCards(ArrayList<? extends BaseUser> cards) {
        if (ValueUtils.isNull(cards)) {
            return;
        }
        SQLiteDatabase db = database();
        for (BaseUser card : cards) {
            db.delete("cards", "user_id = ?", args(card.getUserId()));
        }
    }

    /** Deletes the cards with this vcard number. */
    public void removeCard(String vcardNo) {
        database().delete("cards", "vcard_no = ?", new String[] { String.valueOf(vcardNo) });
    }

    /**
     * Sets the front and back images of the card in this row; a null side keeps its image.
     */
    public void updateCardImages(int row, String frontImage, String backImage) {
        UserCard card = cardAt(row);
        if (ValueUtils.isNotNull(card)) {
            if (ValueUtils.isNotNull(frontImage)) {
                card.setCardImgA(frontImage);
            }
            if (ValueUtils.isNotNull(backImage)) {
                card.setCardImgB(backImage);
            }
            writeCard(row, card);
        }
    }

    public void updateImages(int row, String frontImage, String backImage) {
        updateCardImages(row, frontImage, backImage);
    }

    /** Gives the card in this row the card id the server assigned. */
    public void updateCardId(int row, long cardId) {
        UserCard card = cardAt(row);
        if (ValueUtils.isNotNull(card)) {
            card.setCardId(cardId);
            writeCard(row, card);
        }
    }

    public void updateContactCardId(int row, long cardId) {
        updateCardId(row, cardId);
    }

    /** Sets the remark (the name the user gives the card) of the card with this user id. */
    public void updateName(long userId, String remark) {
        int row = queryInt("SELECT _id FROM cards WHERE user_id = ?", args(userId));
        UserCard card = cardAt(row);
        if (ValueUtils.isNotNull(card)) {
            card.setRemark(remark);
            writeCard(row, card);
        }
    }

    /**
     * Blacklists the card with this user id: it stays stored but leaves the lists and counts.
     */
    public void addToBlacklist(String userId) {
        ContentValues values = new ContentValues();
        values.put("blacklisted", 1);
        database().update("cards", values, "user_id = ?", new String[] { userId });
        cachedGroups = null;
    }

    // ---------------------------------------------------------------- rows

    private int findRow(UserCard card) {
        long cardId = cardIdOf(card);
        int row = 0;
        if (cardId > 0) {
            row = queryInt("SELECT _id FROM cards WHERE card_id = ?", args(cardId));
        }
        if (row == 0 && card.getUserId() != 0) {
            row = queryInt("SELECT _id FROM cards WHERE user_id = ?", args(card.getUserId()));
        }
        return row;
    }

    private UserCard cardAt(int row) {
        return row > 0 ? queryCard("c._id = ?", args(row)) : null;
    }

    private void writeCard(int row, UserCard card) {
        database().update("cards", toValues(card), "_id = ?", args(row));
    }

    private static long cardIdOf(BaseUser card) {
        return ValueUtils.isNull(card.getCardId()) ? 0L : card.getCardId().longValue();
    }

    private static String getDisplayName(UserCard card) {
        if (ValueUtils.isNotEmpty(card.getAlias())) {
            return card.getAlias();
        }
        String fullName = card.getFullName();
        return ValueUtils.isNotEmpty(fullName) ? fullName : card.getCardName();
    }

    private static ContentValues toValues(UserCard card) {
        String name = getDisplayName(card);
        String pinyin = PinyinUtils.getPinyin(name);
        ContentValues values = new ContentValues();
        values.put("user_id", card.getUserId());
        values.put("card_id", cardIdOf(card));
        values.put("account_id", card.getAccountId());
        values.put("vcard_no", card.getVcardNo());
        values.put("group_id", card.getGroupId());
        values.put("sort_key", pinyin);
        values.put("search", searchText(name, pinyin, PinyinUtils.getInitials(pinyin), card.getRemark(),
                card.getCompanyName(), card.getJob(), card.getVcardNo(), card.getMobileTelphone(),
                card.getLineTelphone(), card.getEmail()));
        values.put("json", JsonUtils.toJson2(card));
        return values;
    }

    private UserCard queryCard(String where, String[] whereArgs) {
        ArrayList<UserCard> cards = queryCards(where, whereArgs, true, "c._id LIMIT 1");
        return cards.isEmpty() ? null : cards.get(0);
    }

    private ArrayList<UserCard> queryCards(String where, String[] whereArgs, boolean withBlacklisted, String order) {
        StringBuilder sql = new StringBuilder(CARD_QUERY).append(" WHERE ");
        sql.append(withBlacklisted ? "1" : "c.blacklisted = 0");
        if (ValueUtils.isNotNull(where)) {
            sql.append(" AND (").append(where).append(")");
        }
        sql.append(" ORDER BY ").append(ValueUtils.isNull(order) ? "c.sort_key, c._id" : order);
        ArrayList<UserCard> cards = new ArrayList<UserCard>();
        Cursor cursor = database().rawQuery(sql.toString(), whereArgs);
        try {
            while (cursor.moveToNext()) {
                UserCard card = JsonUtils.fromJson2(cursor.getString(3), UserCard.class);
                int groupId = cursor.getInt(2);
                card.setUserId(cursor.getInt(1));
                card.setGroupId(groupId);
                // The card case sorts and indexes by these; a card stored without them gets them
                // from its name.
                if (ValueUtils.isEmpty(card.getFirstLetter())) {
                    card.setFirstLetter(PinyinUtils.getFirstLetter(getDisplayName(card)));
                }
                if (ValueUtils.isNull(card.getNote())) {
                    card.setNote(PinyinUtils.getPinyin(getDisplayName(card)));
                }
                if (groupId == -1) {
                    card.setGroupName(getString(R.string.group_starred));
                } else if (groupId == 0) {
                    card.setGroupName(getString(R.string.group_ungrouped));
                } else {
                    card.setGroupName(cursor.getString(4));
                }
                cards.add(card);
            }
        } finally {
            cursor.close();
        }
        return cards;
    }

    /**
     * Opens vcard.db and creates the tables of every store of this package.
     */
    private static final class LocalDatabase extends SQLiteOpenHelper {

        final Context context;

        LocalDatabase(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : TABLES) {
                db.execSQL("CREATE TABLE " + table);
            }
        }

        /**
         * A newer layout starts from empty tables: everything here is a copy of the server's data
         * or is sent to it again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (String table : TABLES) {
                db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf(' ')));
            }
            onCreate(db);
        }
    }
}
