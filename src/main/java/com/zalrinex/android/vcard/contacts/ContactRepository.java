/*
 * Reads and writes the Android contacts provider through one lazily created instance: it lists
 * groups with member counts, lists contacts per real group or per pseudo-group, loads single
 * contacts into UserCard or ContactRequest objects, and saves cards by merging into a matching
 * contact or inserting a new raw contact in one batch. Pseudo-group ids are -10 for all contacts,
 * -1 for starred, 0 for ungrouped, -3 for frequently contacted and -2 for an empty list. Group
 * lists are held in the static cachedGroups, and contact lists in contactCache keyed by group id.
 * Rebuilding the group list clears contactCache, so later getContactsByGroup calls query again.
 * cachedCount stays at -1 until contacts are first counted.
 */
package com.zalrinex.android.vcard.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.util.SparseArray;

import com.zalrinex.android.asyncimageview.loader.DrawableLoader;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ContactField;
import com.zalrinex.android.vcard.model.BookContact;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.LabelItem;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model.request.ContactGroupInfo;
import com.zalrinex.android.vcard.model.request.ContactRequest;
import com.zalrinex.android.vcard.model2.ValidVcardUser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联系人数据仓库
 * 
 */
public class ContactRepository {
    
    private static final String TAG = ContactRepository.class.getSimpleName();
    
    private Context context;
    
    /**
     * ContentResolver of the application context taken in the constructor. Every query and write
     * in this class goes through it, or through an equivalent resolver fetched from the same
     * context.
     */
    private ContentResolver resolver;

    /**
     * Columns read by groupFromCursor. TITLE becomes the item text, _ID its status code, and
     * DELETED its enabled flag.
     */
    private static final String[] GROUP_PROJECTION = new String[] {
        Groups._ID, Groups.TITLE, Groups.DELETED
    };

    /**
     * Columns that contactFromCursor reads by name, so any cursor passed to it must come from a
     * query using this projection. RawContacts._ID and Contacts._ID are both the plain "_id"
     * column, so against Contacts.CONTENT_URI this selects the aggregate contact id.
     */
    private static final String[] CONTACT_PROJECTION = new String[] {
        RawContacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER, Contacts.PHOTO_ID, Contacts.SORT_KEY_PRIMARY
    };
    
    /**
     * Maps a group or pseudo-group id to its contact list. It is created on first use in
     * getContactsByGroup and cleared whenever getGroups rebuilds. A null list stored after a
     * failed query stays cached until the next clear, because lookups test containsKey.
     */
    private HashMap<Integer, ArrayList<BookContact>> contactCache;
    
    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static ContactRepository instance;

    /**
     * Static group list with member counts in each item's priority. It is rebuilt only when it is
     * null or a caller asks for a refresh.
     */
    private static ArrayList<FilterItem> cachedGroups;

    /**
     * Last total contact count. The value -1 means no count has been taken yet. countContacts
     * overwrites it only when its query returns a cursor; otherwise the previous value remains.
     */
    private int cachedCount;
    
    private ContactRepository() {
        // The -1 sentinel makes the first getContactCount call run a real count even when refresh
        // is false.
        cachedCount = -1;
        context = AppUtils.getAppContext();
        resolver = context.getContentResolver();
    }
    
    /**
     * Creates the instance on first use with the application context from AppUtils, then returns
     * the same object on each later call.
     */
    public static ContactRepository getInstance() {
        if(ValueUtils.isNull(instance)) {
            instance = new ContactRepository();
        }
        return instance;
    }
	
    /**
     * 根据分组id获取分组的标题
     * @param groupId 分组id
     * @return
     */
    public String getGroupTitle(int groupId) {
        // Stays null when no group row has this id. The loop keeps the title of the last matching
        // row, and since _ID is unique there is at most one. Group id 0 (ungrouped) therefore
        // yields null.
        String groupTitle = null;
        Cursor cursor = resolver.query(Groups.CONTENT_URI, new String[] {
            Groups.TITLE
        }, Groups._ID + "=?", new String[] {
            String.valueOf(groupId)
        }, null);
        
        while(ValueUtils.isNotNull(cursor) && cursor.moveToNext()) {
            groupTitle = cursor.getString(cursor.getColumnIndex(Groups.TITLE));
        }
        
        cursor.close();
        
        return groupTitle;
    }
    
    /**
     * Rebuilds the list when none is cached or refresh is set. Member counts come from
     * countByGroup and ordered items from buildGroupList, and each item's priority is set to the
     * count for its status code. Example: a group with id 7 and three membership rows gets
     * priority 3. The -2 item has no entry in the count map, so it gets 0.
     */
    public ArrayList<FilterItem> getGroups(boolean refresh) {
        if(ValueUtils.isNull(cachedGroups) || refresh) {
            cachedGroups = new ArrayList<FilterItem>(); 
            HashMap<Long, Integer> groupCount = countByGroup();
            cachedGroups = buildGroupList();
            final int size = cachedGroups.size();
            for(int i = 0; i < size; i++) {
                // The status code is cast to long because the map keys are Long. An int key would
                // box to Integer and never equal a Long key, so every lookup would return null.
                Integer count = groupCount.get((long)cachedGroups.get(i).getStatusCode());
                if(ValueUtils.isNull(count)) {
                    cachedGroups.get(i).setPriority(0);
                } else {
                    cachedGroups.get(i).setPriority(count.intValue());
                }
            }
            // Cached per-group contact lists are dropped with the group list so later reads
            // reflect current membership.
            if(ValueUtils.isNotNull(contactCache)) {
                contactCache.clear();
            }
        }
        return cachedGroups;
    }
    
    /**
     * Works on a copy so the cached list keeps all its items. buildGroupList always adds four
     * status items, so both removals are safe. Example: [frequent, starred, A, B, ungrouped, -2
     * item] becomes [starred, A, B, ungrouped]. The last item is removed first so that index 0
     * still points at the first item.
     */
    public ArrayList<FilterItem> getGroupsTrimmed(boolean refresh) {
        final ArrayList<FilterItem> groups = new ArrayList<FilterItem>(getGroups(refresh));
        if(ValueUtils.isNotNull(groups)) {
            groups.remove(groups.size() - 1);
            groups.remove(0);
        }
        return groups;
    }
    
    /**
     * Adds each title from the init_groups string array via addGroup. Titles that already exist
     * are reused (and revived if deleted) instead of being duplicated, and empty or "未分组" titles
     * are skipped.
     */
    public void addDefaultGroups() {
        final ArrayList<String> arr = ImageLoader.loadStringList(context, R.array.init_groups);
        if(ValueUtils.isNotNull(arr)) {
            final int size = arr.size();
            for(int i = 0; i < size; i++) {
                addGroup(arr.get(i));
            }
        }
    }
    
    /**
     * 恢复通讯录分组
     * @param groups 通讯录分组
     */
    public void restoreGroups(ArrayList<ContactGroupInfo> groups) {
        // A null or empty list is a no-op.
        if (ValueUtils.isEmpty(groups)) {
            return;
        }
        try {
            final int size = groups.size();
            ContactGroupInfo group;
            // A group is recreated only when its sync id is neither 0 (ungrouped) nor -1
            // (starred), its name differs from both resource strings, and ImageLoader.isEmpty does
            // not report the name. The first exception, for example from a null name, ends the
            // loop, and the groups added before it remain.
            for (int i = 0; i < size; i++) {
                group = groups.get(i);
                // 跳过未分组、标记联系人以及两个资源字符串指定的分组
                if (group.getSyncGroupId() != 0 && group.getSyncGroupId() != -1
                        && !group.getName().equals(context.getString(2131165465))
                        && !group.getName().equals(context.getString(2131165462))
                        && !ImageLoader.isEmpty(group.getName())) {
                    addGroup(group.getName());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "恢复通讯录分组异常", e);
        }
    }
    
    /**
     * 添加通讯录分组
     * @param group 分组名称
     */
    public long addGroup(String group) {
        // Returns 0 for an empty title or the ungrouped label "未分组". Otherwise it returns the
        // existing or newly inserted group id. It also returns 0 if an exception occurs before an
        // id is found.
        long groupId = 0;
        if(ImageLoader.isEmpty(group) || group.equals("未分组")) {
            return groupId;
        }
        try {
            groupId = getGroupIdByTitle(group);
            // A found row may be soft-deleted, so DELETED is reset to 0 to make it visible again
            // to queryGroups, which lists only rows with DELETED=0.
            if(groupId > 0) {
                ContentValues values = new ContentValues();
                values.put(Groups.DELETED, 0);
                resolver.update(Groups.CONTENT_URI, values, Groups._ID + "=" + groupId, null);
            } else {
                // No row has the title yet, so a new group is created and its id comes from the
                // returned URI.
                groupId = insertGroup(group);
            }
        } catch (Exception e) {
            Log.e(TAG, "添加通讯录分组异常", e);
        }
        return groupId;
    }
    
    /**
     * 根据分组名称查询分组id
     * @param rawGroupTitle 分组标题
     * @return
     */
    public long getGroupIdByTitle(String rawGroupTitle) {
        // Returns 0 for an empty title or "未分组", the same id the code uses for ungrouped contacts,
        // and also when nothing matches.
        long groupId = 0;
        if (ImageLoader.isEmpty(rawGroupTitle)
                || rawGroupTitle.equals("未分组")) {
            return groupId;
        }
        
        // rtrim drops trailing spaces from the stored title, and the argument is trimmed on both
        // ends. Example: a stored "Work  " matches the argument " Work".
        String where = "rtrim(title)=?";
            
        // Sorting by DELETED puts live rows (0) before deleted ones (1), so moveToFirst prefers a
        // live group when both share the title.
        Cursor cursor = context.getContentResolver().query(Groups.CONTENT_URI,
                new String[] {
                    Groups._ID
                }, where, new String[] {
                    rawGroupTitle.trim()
                }, Groups.DELETED);
        if (ValueUtils.isNotNull(cursor)) {
            if (cursor.moveToFirst()) {
                groupId = cursor.getLong(cursor.getColumnIndex(Groups._ID));
            }
            cursor.close();
        }
        return groupId;
    }
  
    /**
     * 根据rawContactId获取分组id
     * @param rawContactId
     * @return
     */
    public int getGroupIdByRawContact(long rawContactId) {
        // Reads only the first membership row of the raw contact, so a contact in several groups
        // reports just one of them. GROUP_ROW_ID is the DATA1 column, which is why DATA1 is read
        // below. Without a membership row the result is 0, the same id as ungrouped.
        Cursor cursor = resolver.query(Data.CONTENT_URI, new String[] {
            GroupMembership.GROUP_ROW_ID
        }, Data.MIMETYPE + "=? AND " + Data.RAW_CONTACT_ID + "=?", new String[] {
            GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(rawContactId)
        }, null);
        int groupId = 0;
        if (ValueUtils.isNotNull(cursor)) {
            if (cursor.moveToFirst()) {
                groupId = cursor.getInt(cursor.getColumnIndex(Data.DATA1));
            }
            cursor.close();
        }
        return groupId;
    }
  
    /**
     * 获取分组包含的联系人列表，结果按分组id缓存
     * 
     * @param groupId 分组Id
     * @return
     */
    public ArrayList<BookContact> getContactsByGroup(int groupId) {
        // Lazily created, so the first caller pays for creating the map.
        if(ValueUtils.isNull(contactCache)) {
            contactCache = new HashMap<Integer, ArrayList<BookContact>>();
        }
        
        // The first request for a group id runs the provider query. Later requests return the
        // cached list, even if it is null, until getGroups clears the cache.
        if(!contactCache.containsKey(groupId)) {
            ArrayList<BookContact> contacts = queryContactsByGroupId(groupId);
            contactCache.put(groupId, contacts);
        }
        return contactCache.get(groupId);
    }
    
    /**
     * Lists all contacts except those holding one of the given mobile numbers, sorted by the
     * primary sort key. Each non-empty mobile adds a "?," placeholder and a trimmed argument.
     * Example: two users give "?,?,", which is cut to "?,?" inside "_id not in (select contact_id
     * from view_data where data1 in (?,?))". Numbers must match the stored text exactly. With a
     * null list or no mobiles there is no clause and all contacts are returned.
     */
    public ArrayList<BookContact> queryContactsExcluding(ArrayList<ValidVcardUser> excludes) {
        StringBuilder phoneNumbers = new StringBuilder();
        ArrayList<String> whereArgs = new ArrayList<String>();
        String whereClause = null;
        if(ValueUtils.isNotNull(excludes)) {
            final int size = excludes.size();
            
            for(int i = 0; i < size; i++) {
                ValidVcardUser item = excludes.get(i);
                if(ValueUtils.isNotNull(item) && ValueUtils.isNotEmpty(item.getMobile())) {
                    phoneNumbers.append("?,");
                    whereArgs.add(item.getMobile().trim());
                }
            }
            
            if(ValueUtils.isNotEmpty(phoneNumbers)) {
                whereClause = RawContacts._ID.concat(" not in (select ")
                       .concat(GroupMembership.CONTACT_ID).concat(" from ").concat("view_data")
                       .concat(" where ").concat(Phone.NUMBER).concat(" in (")
                       .concat(phoneNumbers.substring(0, phoneNumbers.length() - 1))
                       .concat("))");
            }
        }
        
        ArrayList<BookContact> contactList = null;
        
        try {
            // Selection arguments are passed only when a clause was built, so their count always
            // equals the number of placeholders.
            Cursor cursor = resolver.query(Contacts.CONTENT_URI, CONTACT_PROJECTION, whereClause, 
                    whereClause == null ? null : whereArgs.toArray(new String[whereArgs.size()]),
                    Contacts.SORT_KEY_PRIMARY);
            // The result stays null when the provider returns no cursor or the query throws; an
            // empty list means the query ran and matched nothing.
            if(ValueUtils.isNotNull(cursor)) {
                contactList = new ArrayList<BookContact>();
                while(cursor.moveToNext()) {
                    contactList.add(contactFromCursor(cursor));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return contactList;
    }
    
    /**
     * Dispatches pseudo-group ids to their own queries and any other id to the membership query.
     * Any exception turns the result into null, and getContactsByGroup caches that null.
     */
    private ArrayList<BookContact> queryContactsByGroupId(int groupId) {
        ArrayList<BookContact> contactList = null;
        try {
            switch (groupId) {
                case -10:
                    // 获取所有联系人
                    contactList = queryAllContacts();
                    break;
                case -1:
                    // 获取标记联系人
                    contactList = queryStarredContacts();
                    break;
                case 0:
                    // 获取未分组
                    contactList = queryUngroupedContacts();
                    break;
                case -3:
                    // 获取常用联系人
                    contactList = queryFrequentContacts();
                    break;
                case -2:
                    // The -2 pseudo-group never has members, so no query is run.
                    contactList = new ArrayList<BookContact>();
                    break;
                default:
                    contactList = queryContactsByGroup(groupId);
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "分组获取联系人异常", e);
            contactList = null;
        }
        return contactList;
    }
    
    /**
     * Builds a map from group id to count, matching the status codes used by buildGroupList. Real
     * groups count their membership rows in Data. Key 0 holds contacts with no membership row, -1
     * starred contacts, -10 all contacts and -3 frequently contacted contacts.
     */
    private HashMap<Long, Integer> countByGroup() {
        HashMap<Long, Integer> groupCount = new HashMap<Long, Integer> ();
        String selection = Data.MIMETYPE.concat("='")
          .concat(GroupMembership.CONTENT_ITEM_TYPE).concat("'");
        Cursor cursor = resolver.query(Data.CONTENT_URI,  
            new String[]{Data.DATA1, GroupMembership.CONTACT_ID}, selection, null, null);
        if(ValueUtils.isNotNull(cursor)) {
            long groupId;
            while(cursor.moveToNext()) {
                // Column 0 is DATA1, which holds the group row id of a membership row. Each row
                // adds one, so three rows pointing at group 7 give 7 -> 3.
                groupId = cursor.getLong(0);
                if(groupCount.containsKey(groupId)) {
                    groupCount.put(groupId, groupCount.get(groupId) + 1);
                } else {
                    groupCount.put(groupId, 1);
                }
            }
            cursor.close();
        }
        
        // 未分组联系人
        selection = RawContacts._ID
                .concat(" not in ( select ")
                .concat(GroupMembership.CONTACT_ID)
                .concat(" from ")
                .concat("view_data")
                .concat(" where ")
                .concat(Data.MIMETYPE)
                .concat("='")
                .concat(GroupMembership.CONTENT_ITEM_TYPE)
                .concat("' ) ");
        // Only the row count is needed, so the projection is the id alone. The count is stored
        // under 0, the ungrouped id.
        cursor = resolver.query(Contacts.CONTENT_URI, new String[]{RawContacts._ID}, 
                selection, null, null);
        if(ValueUtils.isNotNull(cursor)) {
            final int count = cursor.getCount();
            groupCount.put(0L, count);
            cursor.close();
        }
        
        // 标记联系人
        selection = RawContacts.STARRED.concat("=1 ");
        // Starred contacts are counted under -1, matching the starred pseudo-group.
        cursor = resolver.query(Contacts.CONTENT_URI, new String[]{RawContacts._ID}, 
                selection, null, null);
        if(ValueUtils.isNotNull(cursor)) {
            final int count = cursor.getCount();
            groupCount.put(-1L, count);
            cursor.close();
        }
        
        // 所有联系人
        groupCount.put(-10L, countContacts());
        
        // 常用联系人
        selection = Contacts.TIMES_CONTACTED.concat(">0");
        // The " limit 0,20" text rides on the sort order into the provider's SQL, so at most 20
        // rows come back. The -3 count is therefore capped at 20, the same as
        // queryFrequentContacts returns.
        String sortOrder = Contacts.LAST_TIME_CONTACTED.concat(" desc")
                .concat(" limit 0,20 ");
        cursor = resolver.query(Contacts.CONTENT_URI, CONTACT_PROJECTION, 
                selection, null, sortOrder);
        if(ValueUtils.isNotNull(cursor)) {
            final int count = cursor.getCount();
            groupCount.put(-3L, count);
            cursor.close();
        }
        
        return groupCount;
    }
    
    /**
     * Counts every aggregate contact and stores the result in cachedCount as a side effect, so
     * countByGroup's -10 entry also refreshes getContactCount.
     */
    private int countContacts() {
        Cursor cursor = resolver.query(Contacts.CONTENT_URI, 
                new String[]{RawContacts._ID}, null, null, null);
        if(ValueUtils.isNotNull(cursor)) {
            cachedCount = cursor.getCount();
            cursor.close();
        }
        return cachedCount;
    }
    
    /**
     * Queries only when no count has been taken yet or a refresh is requested; otherwise it
     * returns the stored value.
     */
    public int getContactCount(boolean refresh) {
        if(cachedCount == -1 || refresh) {
            countContacts();
        }
        return cachedCount;
    }
    
    /**
     * Lists only groups whose DELETED flag is 0. When an exception occurs, the items read before
     * it are returned, which can be an empty list.
     */
    private ArrayList<FilterItem> queryGroups() {
        ArrayList<FilterItem> groups = new ArrayList<FilterItem>();
        
        try {
            ContentResolver resolver = context.getContentResolver();
            final String where = Groups.DELETED.concat("=0");
            final Cursor cursor = resolver.query(Groups.CONTENT_URI, 
                    GROUP_PROJECTION, where, null, null);
            while(cursor.moveToNext()) {
                groups.add(groupFromCursor(cursor));
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, "获取通讯录分组异常", e);
        }
        
        return groups;
    }
    
    /**
     * Produces the order [frequent (-3), starred (-1), real groups..., ungrouped (0), empty (-2)].
     * getGroupsTrimmed depends on this layout when it drops the first and last items. The status
     * items are fetched from the SparseArray by their codes.
     */
    private ArrayList<FilterItem> buildGroupList() {
        ArrayList<FilterItem> groups = queryGroups();
        SparseArray<FilterItem> items = FilterItem.getStatusItems();
        //在分组列表首尾添加常用联系人、标记联系人、未分组等状态分组
        if(ValueUtils.isNull(groups)) {
            groups = new ArrayList<FilterItem>();
        }
        groups.add(0, items.get(-3));
        groups.add(1, items.get(-1));
        groups.add(items.get(0));
        groups.add(items.get(-2));

        return groups;
    }
    
    /**
     * Starred is tested with <>0, so any nonzero flag counts, while countByGroup tests =1.
     */
    private ArrayList<BookContact> queryStarredContacts() {
        ArrayList<BookContact> contactList = new ArrayList<BookContact>();
        String selection = RawContacts.STARRED.concat("<>0");
        Cursor cursor = resolver.query(Contacts.CONTENT_URI, CONTACT_PROJECTION, 
                selection, null, Contacts.SORT_KEY_PRIMARY);
        while(cursor.moveToNext()) {
            contactList.add(contactFromCursor(cursor));
        }
        cursor.close();
        
        return contactList;
    }
    
    /**
     * Every aggregate contact in sort-key order. Each row triggers a further raw-contact id query
     * inside contactFromCursor.
     */
    private ArrayList<BookContact> queryAllContacts() {
        ArrayList<BookContact> contactList = new ArrayList<BookContact>();
        Cursor cursor = resolver.query(Contacts.CONTENT_URI, CONTACT_PROJECTION, 
                null, null, Contacts.SORT_KEY_PRIMARY);
        while(cursor.moveToNext()) {
            contactList.add(contactFromCursor(cursor));
        }
        cursor.close();
        
        return contactList;
    }
    
    /**
     * Same selection and limit as the -3 count in countByGroup: contacts with a nonzero contact
     * count, most recently contacted first, at most 20.
     */
    private ArrayList<BookContact> queryFrequentContacts() {
        ArrayList<BookContact> contactList = new ArrayList<BookContact>();
        String selection= Contacts.TIMES_CONTACTED.concat(">0");
        String sortOrder = Contacts.LAST_TIME_CONTACTED.concat(" desc")
                .concat(" limit 0,20 ");
        Cursor cursor = resolver.query(Contacts.CONTENT_URI, CONTACT_PROJECTION, 
                selection, null, sortOrder);
        while(cursor.moveToNext()) {
            contactList.add(contactFromCursor(cursor));
        }
        cursor.close();
        
        return contactList;
    }
    
    /**
     * 获取未分组联系人列表
     * @return
     */
    private ArrayList<BookContact> queryUngroupedContacts() {
        // A contact is ungrouped when no Data row of the group membership type refers to it by
        // contact_id.
        ArrayList<BookContact> contactList = new ArrayList<BookContact>();
        String selection = RawContacts._ID
                .concat(" not in ( select ")
                .concat(GroupMembership.CONTACT_ID)
                .concat(" from ")
                .concat("view_data")
                .concat(" where ")
                .concat(Data.MIMETYPE)
                .concat("='")
                .concat(GroupMembership.CONTENT_ITEM_TYPE)
                .concat("' ) ");
        Cursor cursor = resolver.query(Contacts.CONTENT_URI, CONTACT_PROJECTION, 
                selection, null, Contacts.SORT_KEY_PRIMARY);
        while(cursor.moveToNext()) {
            contactList.add(contactFromCursor(cursor));
        }
        cursor.close();
        
        return contactList;
    }
    
    /**
     * Same ungrouped selection as queryUngroupedContacts, returning only ids in sort-key order so
     * callers can load each contact in full.
     */
    private ArrayList<Long> queryUngroupedContactIds() {
        ArrayList<Long> contactList = new ArrayList<Long>();
        String selection = RawContacts._ID
                .concat(" not in ( select ")
                .concat(GroupMembership.CONTACT_ID)
                .concat(" from ")
                .concat("view_data")
                .concat(" where ")
                .concat(Data.MIMETYPE)
                .concat("='")
                .concat(GroupMembership.CONTENT_ITEM_TYPE)
                .concat("' ) ");
        Cursor cursor = resolver.query(Contacts.CONTENT_URI, new String[] {RawContacts._ID}, 
                selection, null, Contacts.SORT_KEY_PRIMARY);
        while(cursor.moveToNext()) {
            contactList.add(cursor.getLong(cursor.getColumnIndex(RawContacts._ID)));
        }
        cursor.close();
        
        return contactList;
    }
    
    /**
     * 根据分组id查询该分组所有的联系人
     * @param groupId 分组id
     * @return
     */
    private ArrayList<BookContact> queryContactsByGroup(int groupId) {
        // The group id is an int written straight into the SQL text. The subquery collects contact
        // ids from membership rows of that group, and those contacts are then listed in sort-key
        // order.
        ArrayList<BookContact> contactList = new ArrayList<BookContact>();
        String where = " _id in ( select contact_id from view_data where mimetype='"
                + GroupMembership.CONTENT_ITEM_TYPE + "' and " + GroupMembership.GROUP_ROW_ID + "="
                + groupId + " ) ";
        Cursor cursor = resolver.query(Contacts.CONTENT_URI, CONTACT_PROJECTION, 
                where, null, Contacts.SORT_KEY_PRIMARY);
        while(cursor.moveToNext()) {
            contactList.add(contactFromCursor(cursor));
        }
        cursor.close();
        return contactList;
    }
    
    /**
     * Runs the given selection against aggregate contacts and loads each hit with loadFullContact,
     * which costs several queries per contact. Repeats are skipped by ContactRequest equality
     * through contains, which is also a linear scan per row.
     */
    private ArrayList<ContactRequest> queryContactsByWhere(String where) {
        ArrayList<ContactRequest> contacts = new ArrayList<ContactRequest>();
        Cursor cursor = resolver.query(Contacts.CONTENT_URI, new String[] {
            Contacts._ID
        }, where, null, Contacts.SORT_KEY_PRIMARY);
        
        if (ValueUtils.isNotNull(cursor)) {
            long contactId;
            ContactRequest request;
            while (cursor.moveToNext()) {
                contactId = cursor.getLong(cursor.getColumnIndex(Contacts._ID));
                request = loadFullContact(contactId);
                if(!contacts.contains(request)) {
                    contacts.add(request);
                }
            }
            cursor.close();
        }
        
        return contacts;
    }
    
    /**
     * 查询待同步的分组成员
     * @param groups 通讯录分组
     * @return
     */
    public ArrayList<ContactRequest> getContactsOfGroups(ArrayList<ContactGroupInfo> groups) {
        
        // Returned as is for a null or empty group list, so callers always get a non-null list.
        ArrayList<ContactRequest> contacts = new ArrayList<ContactRequest>();
        
        if (ValueUtils.isEmpty(groups)) {
            return contacts;
        }
        
        StringBuilder idString = new StringBuilder();
        int groupId;

        boolean containsUngrouped = false;
        
        String _otherClause = "";
        
        final int size2 = groups.size();
        // Sorts the chosen sync ids three ways: -1 adds an "or starred=1" term, 0 sets a flag so
        // ungrouped contacts are added afterwards, and every other id is added to a comma list.
        // Example: ids 5, -1, 8 give idString "5,8,".
        for (int i = 0; i < size2; i++) {
            groupId = groups.get(i).getSyncGroupId();
            if (groupId == -1) {
                _otherClause = " or starred=1";
            } else if(groupId == 0){
                containsUngrouped = true;
            } else {
                idString.append(groupId + ",");
            }
        }
        
        String where = " 1 ";
        
        // For the example this builds " 1  and (_id in (select contact_id ... group_row_id in
        // (5,8)) )  or starred=1". The substring removes the trailing comma, and SQL precedence
        // groups the and-term before the or-term.
        if(ValueUtils.isNotEmpty(idString)) {
            where += " and (_id in ( select contact_id from view_data where mimetype='"
                + GroupMembership.CONTENT_ITEM_TYPE + "' and " + GroupMembership.GROUP_ROW_ID
                + " in (" + idString.substring(0, idString.length() - 1) + ")) ) ";
        }
        where += _otherClause;
        
        contacts = new ArrayList<ContactRequest>(queryContactsByWhere(where));
        
        // Ungrouped contacts are loaded one by one after the group query and appended after its
        // results. If loading throws, the contacts already loaded are still appended.
        if(containsUngrouped) {
            ArrayList<ContactRequest> ungroupedContacts = new ArrayList<ContactRequest>();
            try {
                ArrayList<Long> contactIds = queryUngroupedContactIds();
                final int size = contactIds.size();
                for(int i = 0; i < size; i++) {
                    ungroupedContacts.add(loadFullContact(contactIds.get(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final int size = ungroupedContacts.size();
            for(int i = 0; i < size; i++) {
                contacts.add(ungroupedContacts.get(i));
            }
        }
        
        return contacts;
    }
    
    /**
     * The phone book contacts of the groups chosen for a backup.
     */
    public ArrayList<ContactRequest> getBookPersons(ArrayList<ContactGroupInfo> groups) {
        return getContactsOfGroups(groups);
    }
    
    /**
     * 获取分组包含的联系人列表
     * @param groupId 分组id
     * @return
     */
    public ArrayList<UserCard> loadContactsInGroup(long groupId) {
        // Collects one UserCard per id from one of three queries. For a positive id it reads the
        // contact_id of each membership row of that group. For -1 it reads starred contacts, and
        // for 0 contacts without any membership. Any other id leaves the cursor null, so the
        // result is an empty list.
        ArrayList<UserCard> cards = new ArrayList<UserCard>();
        Cursor cursor = null;
        if (groupId > 0) {
            String where = Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE + "' and "
                    + GroupMembership.GROUP_ROW_ID + "=" + groupId;
            cursor = resolver.query(Data.CONTENT_URI, new String[] {
                Data.CONTACT_ID
            }, where, null, null);
        } else if (groupId == -1) {
            String selection = RawContacts.STARRED + "<>0";
            cursor = resolver.query(Contacts.CONTENT_URI, new String[] {
                Contacts._ID
            }, selection, null, null);
        } else if (groupId == 0) {
            String where = RawContacts._ID
                    .concat(" not in ( select ")
                    .concat(GroupMembership.CONTACT_ID)
                    .concat(" from ")
                    .concat("view_data")
                    .concat(" where ")
                    .concat(Data.MIMETYPE)
                    .concat("='")
                    .concat(GroupMembership.CONTENT_ITEM_TYPE)
                    .concat("' ) ");
            cursor = resolver.query(Contacts.CONTENT_URI, new String[] {
                RawContacts._ID
            }, where, null, null);
        }
     
        UserCard contact;
        if (ValueUtils.isNotNull(cursor)) {
            while (cursor.moveToNext()) {
                // In every branch column 0 holds a contact id, so the same loadContact call works
                // for all three queries.
                contact = loadContact(cursor.getLong(0));
                cards.add(contact);
            }
            cursor.close();
        }
        return cards;
    }
    
    /**
     * Same result as getPhoneNumbers.
     */
    public ArrayList<String> getMobileList() {
        return getPhoneNumbers();
    }
    
    /**
     * Phone type 2 is Phone.TYPE_MOBILE, so this lists the mobile numbers of all contacts, in
     * provider order. A number stored under several contacts appears once per row.
     */
    public ArrayList<String> getPhoneNumbers() {
        ArrayList<String> phones = new ArrayList<String>();
        Cursor cursor = resolver.query(Phone.CONTENT_URI, new String[] {
            Phone.NUMBER
        }, Phone.TYPE.concat("='").concat("2'"), null, null);
      
        if (ValueUtils.isNotNull(cursor)) {
            while (cursor.moveToNext()) {
                phones.add(cursor.getString(0));
            }
            cursor.close();
        }
        return phones;
    }

    /**
     * Builds a FilterItem from a group row. The cursor must come from a query that includes the
     * TITLE, _ID and DELETED columns. A null cursor yields null.
     */
    private FilterItem groupFromCursor(Cursor cursor) {
        FilterItem item = null;
        if (ValueUtils.isNotNull(cursor)) {
            item = new FilterItem();
            
            String title = cursor.getString(cursor.getColumnIndex(Groups.TITLE));
            int groupId = cursor.getInt(cursor.getColumnIndex(Groups._ID));
            // The enabled flag comes from DELETED. queryGroups, the only shown caller, restricts
            // rows to DELETED=0.
            boolean enable = ImageLoader.toBoolean(cursor.getInt(cursor.getColumnIndex(Groups.DELETED)));
            
            //分组标题带有冒号前缀时，只取最后一个冒号之后的部分
            if(title.contains(":")) {
                final String[] arr = title.split(":");
                if(ValueUtils.isNotEmpty(arr)) {
                    title = arr[arr.length - 1];
                }
            }
            
            item.setText(title);
            item.setStatusCode(groupId);
            item.setEnabled(enable);
        }
        return item;
    }
    
    /**
     * Builds a BookContact from one row of a CONTACT_PROJECTION cursor. A photo is decoded only
     * when PHOTO_ID is above 0, using the contact's photo stream. Each call then issues one more
     * query to fetch a raw contact id, so long lists cost one extra query per contact.
     */
    private BookContact contactFromCursor(Cursor cursor) {
        long contactId = cursor.getLong(cursor.getColumnIndex(Contacts._ID));
        String displayName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
        int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
        String sortKey = cursor.getString(cursor.getColumnIndex(Contacts.SORT_KEY_PRIMARY));
        Bitmap photo = null;
        if (cursor.getLong(cursor.getColumnIndexOrThrow(Contacts.PHOTO_ID)) > 0) {
            Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
            photo = BitmapFactory.decodeStream(Contacts.openContactPhotoInputStream(resolver, uri));
        }
        BookContact contact = new BookContact(contactId, hasPhoneNumber, displayName, sortKey, photo);
        contact.setContactRawId(getRawContactId(contactId));
        return contact;
    }
    
    /**
     * Inserts a group with only a title set and returns the new row id parsed from the URI the
     * provider returns.
     */
    private long insertGroup(String group) {
        ContentValues values = new ContentValues();
        Uri uri = Groups.CONTENT_URI;
        values.put(Groups.TITLE, group);
        uri = context.getContentResolver().insert(uri, values);
        long groupId = ContentUris.parseId(uri);
        return groupId;
    }
    
    /**
     * 保存头像
     * 
     * @param rawContactId
     * @param input
     */
    private void savePhoto(long rawContactId, byte[] input) {
        
        // Ids below 1 cannot name a raw contact, so nothing is queried or written.
        if (rawContactId < 1) {
            return;
        }
        
        try {
            String where = Data.RAW_CONTACT_ID + " = " + rawContactId + " AND " + Data.MIMETYPE
                    + "='" + Photo.CONTENT_ITEM_TYPE + "'";
            
            // Looks for an existing photo Data row of this raw contact. Its id decides whether the
            // input is applied by delete, update or insert.
            Cursor c = resolver.query(Data.CONTENT_URI, null, where, null, null);
            
            int existedPhotoId = -1;
            
            int idColumn = c.getColumnIndexOrThrow(Data._ID);
            
            if (c.moveToFirst()) {
                existedPhotoId = c.getInt(idColumn);
            }
            
            c.close();
            
            // A null input removes the existing photo row, if any. When there is no photo row it
            // does nothing.
            if (ValueUtils.isNull(input)) {
                if (existedPhotoId > 0) {
                    resolver.delete(Data.CONTENT_URI, Data._ID + " = " + existedPhotoId, null);
                }
            } else {
                ContentValues values = new ContentValues();
                values.put(Photo.PHOTO, input);
                ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
                // An existing photo row is updated in place, so the contact never holds two photo
                // rows from this path.
                if (existedPhotoId > 0) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
                    builder.withSelection(Data._ID + "=?", new String[] {
                        String.valueOf(existedPhotoId)
                    });
                    builder.withValues(values);
                    builder.withYieldAllowed(true);
                    operationList.add(builder.build());
                } else {
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
                    builder.withValue(Data.RAW_CONTACT_ID, rawContactId);
                    builder.withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
                    // A new photo row is marked super-primary, which makes it the default photo of
                    // the aggregate contact.
                    builder.withValue(Data.IS_SUPER_PRIMARY, 1);
                    builder.withValues(values);
                    builder.withYieldAllowed(true);
                    operationList.add(builder.build());
                }
                // The single operation goes through applyBatch. Remote, operation and any other
                // exceptions are all caught and logged below, and no result is returned.
                resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
            }
        } catch (Exception e) {
            Log.e(TAG, "修改通讯录头像异常");
            e.printStackTrace();
        }
    }
    
    /**
     * 根据联系人id获取原始联系人id
     * 
     * @param id 联系人id
     */
    public long getRawContactId(long id) {
        
        // Returns the first raw contact row the provider returns for this contact, with no
        // ordering, or 0 when none exists. String.valueOf around the constant just yields "_id".
        long rawContactId = 0;
        String where = RawContacts.CONTACT_ID + " = " + id;
        
        Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[] {
            String.valueOf(RawContacts._ID)
        }, where, null, null);
        
        if (ValueUtils.isNotNull(cursor)) {
            
            if (cursor.moveToFirst()) {
                rawContactId = cursor.getLong(0);
            }
            
            cursor.close();
        }

        return rawContactId;
    }
    
    /**
     * 根据显示名称和手机号码查询已存在的联系人
     * @param displayName 显示名称
     * @param phones 手机号码，多个以逗号分隔
     * @param emails 未使用
     * @return
     */
    public UserCard findContact(String displayName, String phones, String emails) {
        
        UserCard card = null;

        // A null or empty phones string becomes "", which splits into one empty element, so the
        // query then asks for a phone row with an empty number.
        if (ValueUtils.isNotEmpty(phones)) {
            phones = phones.trim();
        } else {
            phones = "";
        }
        
        // The -1 limit keeps trailing empty elements, so "138," gives ["138", ""], and each
        // element gets its own placeholder.
        String[] numbers = phones.split(",", -1);
        StringBuilder placeholders = new StringBuilder();
        // Two fixed arguments, the phone MIME type and the display name, are followed by one per
        // number. Example: "138,139" gives whereArgs [mime, name, "138", "139"] and the clause
        // ends "in (?,?)".
        String[] whereArgs = new String[numbers.length + 2];
        whereArgs[0] = Phone.CONTENT_ITEM_TYPE;
        whereArgs[1] = displayName;
        for (int i = 0; i < numbers.length; i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            whereArgs[i + 2] = numbers[i];
        }
        
        String where = Data.MIMETYPE + " =? AND " + Data.DISPLAY_NAME + "=? AND "
                + Phone.NUMBER + " in (" + placeholders + ")";
        
        Cursor cursor = resolver.query(Data.CONTENT_URI, new String[] {
            Data.CONTACT_ID
        }, where, whereArgs, null);

        if (ValueUtils.isNotNull(cursor)) {

            // Only the first matching Data row is used, so if several contacts share the name and
            // a number, one of them is picked in provider order.
            if (cursor.moveToFirst()) {
                long contactId = cursor.getLong(0);
                card = loadContact(contactId);
            }
            
            cursor.close();
        }

        return card;
    }
    
    /**
     * 从联络人id读取通讯录信息
     * 
     * @param contactId 联系人id
     */
    public UserCard loadContact(long contactId) {
        // Ids below 1 return null without querying.
        if (contactId < 1) {
            return null;
        }
        UserCard contact = new UserCard();
        ArrayList<ContactField> imInfo = new ArrayList<ContactField>();
        long rawContactId = 0;
        contact.setContactId((int) contactId);
        int groupId = 0;
        String where;
        
        where = RawContacts.CONTACT_ID + "=?";
        // Only the first raw contact of the aggregate supplies the raw id and the starred flag.
        // All later Data reads are scoped to that raw contact alone.
        Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[] {
                RawContacts.STARRED, RawContacts._ID
        }, where, new String[] {String.valueOf(contactId)}, null);
        if (ValueUtils.isNotNull(cursor)) {
            
            if (cursor.moveToFirst()) {
                rawContactId = cursor.getLong(cursor.getColumnIndex(RawContacts._ID));
                contact.setContactRawId(rawContactId);
                contact.setStarred(cursor.getInt(cursor.getColumnIndex(RawContacts.STARRED)));
            }
            
            cursor.close();
        }
        
        // Group id and title come from the first membership row. Without one, the id is 0 and the
        // title null.
        groupId = getGroupIdByRawContact(rawContactId);
        contact.setGroupName(getGroupTitle(groupId));
        contact.setGroupId(groupId);
        
        where = Data.RAW_CONTACT_ID + "=?";
        String type;
        
        // These match the provider's phone types: 2 is mobile, 3 work phone (kept as line
        // telephone), 4 work fax. insertRawContact and updateRawContact write the same types, so
        // saved cards read back into the same fields.
        int typeMobile = 2;
        int typeWorkFax = 4;
        int otherType = 3;
        
        cursor = resolver.query(Data.CONTENT_URI, null, where,
                new String[] {String.valueOf(rawContactId)}, null);

        String emails = "";
        int type2;
        String homePhones = "";
        String phones = "";
        String faxes = "";
        
        while (ValueUtils.isNotNull(cursor) && cursor.moveToNext()) {
            
            type = cursor.getString(cursor.getColumnIndex(Data.MIMETYPE));
            
            if (type.equalsIgnoreCase(StructuredName.CONTENT_ITEM_TYPE)) {
                
                contact.setAlias(cursor.getString(cursor.getColumnIndex(StructuredName.DISPLAY_NAME)));
                
            } else if (type.equalsIgnoreCase(Organization.CONTENT_ITEM_TYPE)) {
                
                type2 = cursor.getInt(cursor.getColumnIndex(Organization.TYPE));
                
                String company = cursor.getString(cursor.getColumnIndex(Organization.COMPANY));
                
                // 名片默认为工作类型
                if (type2 == 1) {
                    
                    String job = cursor.getString(cursor.getColumnIndex(Organization.JOB_DESCRIPTION));
                    
                    contact.setCompanyName(company);
                    
                    contact.setJob(job);

                    // 副段
                } else if (type2 == 2) {
                    
                    contact.setEnCompanyName(company);
                    
                }
            } else if (type.equalsIgnoreCase(Phone.CONTENT_ITEM_TYPE)) {
                
                String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                
                if (cursor.getInt(cursor.getColumnIndex(Phone.TYPE)) == otherType) {
                    
                    // Numbers are joined with a comma after each. A number already present in the
                    // accumulated text is skipped. Example: rows "138", "139", "138" give
                    // "138,139,", and the trailing comma is cut off after the loop.
                    if (homePhones.contains(number)) {
                        continue;
                    }
                    homePhones += number + ",";
                    
                } else if (cursor.getInt(cursor.getColumnIndex(Phone.TYPE)) == typeMobile) {
                    number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    if (phones.contains(number)) {
                        continue;
                    }
                    phones += number + ",";
                } else if (cursor.getInt(cursor.getColumnIndex(Phone.TYPE)) == typeWorkFax) {
                    if (faxes.contains(number)) {
                        continue;
                    }
                    faxes += number + ",";
                }
            } else if (type.equalsIgnoreCase(Email.CONTENT_ITEM_TYPE)) {
                
                String email = cursor.getString(cursor.getColumnIndex(Email.DATA));
                
                // Only emails of type 2, which is Email.TYPE_WORK, are collected, in the same
                // comma-joined form as the phones.
                if (cursor.getInt(cursor.getColumnIndex(Email.TYPE)) == typeMobile) {
                    if (!emails.contains(email)) {
                        emails += email + ",";
                    }
                }
            } else if (type.equalsIgnoreCase(StructuredPostal.CONTENT_ITEM_TYPE)) {
                
                // Only postal rows of type 2 (work) are read. A later work address overwrites the
                // fields of an earlier one.
                if (cursor.getInt(cursor.getColumnIndex(StructuredPostal.TYPE)) == 2) {
                    
                    String strPostCode = cursor.getString(cursor.getColumnIndex(StructuredPostal.POSTCODE));
                    String strRegion = cursor.getString(cursor.getColumnIndex(StructuredPostal.REGION));
                    String strCountry = cursor.getString(cursor.getColumnIndex(StructuredPostal.COUNTRY));
                    String strDetail = cursor.getString(cursor.getColumnIndex(StructuredPostal.STREET));
                    
                    contact.setCardCountry(strCountry);
                    contact.setCardProvince(strRegion);
                    contact.setWorkAddress(strDetail);
                    contact.setPostcode(strPostCode);
                }
            } else if (type.equalsIgnoreCase(Website.CONTENT_ITEM_TYPE)) {
                contact.setCompanyHome(cursor.getString(cursor.getColumnIndex(Website.URL)));
            } else if (type.equalsIgnoreCase(Im.CONTENT_ITEM_TYPE)) {
                String val = cursor.getString(cursor.getColumnIndex(Im.DATA));
                String field = cursor.getString(cursor.getColumnIndex(Im.CUSTOM_PROTOCOL));
                int protocol = cursor.getInt(cursor.getColumnIndex(Im.PROTOCOL));
                // When no custom protocol name is stored, QQ and MSN entries get the field names
                // "X-QQ" and "X-MSN".
                if(protocol == Im.PROTOCOL_QQ) {
                    if(ValueUtils.isEmpty(field)) {
                        field = "X-QQ";
                    }
                } else if(protocol == Im.PROTOCOL_MSN) {
                    if(ValueUtils.isEmpty(field)) {
                        field = "X-MSN";
                    }
                }
                imInfo.add(new ContactField(field, val, protocol));
            }
        }
        
        // The substring drops the trailing comma added after the last number.
        if (ValueUtils.isNotEmpty(phones)) {
            contact.setMobileTelephone(phones.substring(0, phones.length() - 1));
        }
        
        if (ValueUtils.isNotEmpty(homePhones)) {
            contact.setLineTelephone(homePhones.substring(0, homePhones.length() - 1));
        }
        
        if (ValueUtils.isNotEmpty(faxes)) {
            contact.setFax(faxes.substring(0, faxes.length() - 1));
        }
        
        if (ValueUtils.isNotEmpty(emails)) {
            contact.setEmail(emails.substring(0, emails.length() - 1));
        }
        
        if (imInfo.size() > 1) {
            contact.setProtocols(imInfo);
        }
        
        cursor.close();
        
        return contact;
    }
    
    public void saveSms(LabelItem sms) {
        // Inserts one row into the SMS provider. The row's date is the current time in
        // milliseconds, and read, type, address and body come from the item's index, code, name
        // and value.
        final long timeStamp = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("date", timeStamp);
        values.put("read", sms.getIndex());
        values.put("type", sms.getCode());
        values.put("address", sms.getName());
        values.put("body", sms.getValue());
        Uri uri = Uri.parse("content://sms");
        resolver.insert(uri, values);
    }
    
    /**
     * Each request is converted to a UserCard and saved, so an existing match is merged and
     * anything else is inserted as a new raw contact.
     */
    public void syncGroupMembers(ArrayList<ContactRequest> contacts) {
        if (ValueUtils.isEmpty(contacts)) {
            return;
        }
        final int size = contacts.size();
        ContactRequest request;
        for (int i = 0; i < size; i++) {
            request = contacts.get(i);
            // Each request's group id is replaced by the id of the group with its group name
            // before saving. insertRawContact adds a membership row only when that id is positive.
            request.setSyncGroupId((int) getGroupIdByTitle(request.getSyncGroupName()));
            saveContact(request.toContact());
        }
    }
    
    /**
     * Like syncGroupMembers but for cards. The group name is resolved to a local id first, and an
     * unknown, empty or "未分组" name gives 0, so no membership row is written. A null list does
     * nothing.
     */
    public void syncContacts(ArrayList<UserCard> list) {
        if (ValueUtils.isNotNull(list)) {
            final int size = list.size();
            UserCard card;
            for (int i = 0; i < size; i++) {
                card = list.get(i);
                card.setGroupId((int) getGroupIdByTitle(card.getGroupName()));
                saveContact(card);
            }
        }
    }
    
    /**
     * 根据联系人id，获取联系人的第一个手机号码
     * 
     * @param contactId
     * @return
     */
    public String getPrimaryPhone(long contactId) {
        // Returns the number of the first mobile row in provider order, or null when the contact
        // has none. The type is compared against the text '2', which SQLite matches to the stored
        // integer.
        String phoneNumber = null;
        String where = Phone.CONTACT_ID + "=" + contactId + " and " + Phone.TYPE + "='"
                + Phone.TYPE_MOBILE + "'";
        Cursor cursor = resolver.query(Phone.CONTENT_URI, new String[] {
            Phone.NUMBER
        }, where, null, null);
      
        if (ValueUtils.isNotNull(cursor)) {
            if (cursor.moveToNext()) {
                phoneNumber = cursor.getString(0);
            }
            cursor.close();
        }
        return phoneNumber;
    }
    
    /**
     * 更新通讯录分组名称
     * 
     * @param group
     *            新分组名称
     * @param savedTitle
     *            原分组名称
     */
    public boolean renameGroup(String group, String savedTitle) {
        // Renames every live group whose title equals the trimmed old title. Unlike
        // getGroupIdByTitle, the match is exact, with no rtrim. The result is true when at least
        // one row changed.
        boolean success = false;
        
        String where = Groups.DELETED.concat("=0 and ")
                .concat(Groups.TITLE)
                .concat("=?");
        
        ContentValues values = new ContentValues();
        
        values.put(Groups.TITLE, group);
        
        if (resolver.update(Groups.CONTENT_URI, values, where, new String[] {
            savedTitle.trim()
        }) > 0) {
            success = true;
        }
        
        return success;
    }
    
    /**
     * 删除通讯录分组
     * 
     * @param group
     *            分组名称
     * @param isSyncDelete
     *            是否以同步适配器身份删除
     */
    public boolean deleteGroup(String group, boolean isSyncDelete) {
        
        boolean success = false;
        int affectedRows = 0;
        
        // An empty name is rejected before any query, returning false.
        if (ValueUtils.isEmpty(group)) {
            return false;
        }
        
        try {
            
            Uri uri = Groups.CONTENT_URI;
            
            // With caller_is_syncadapter=true the contacts provider removes the group row
            // outright. Without it the row is only marked DELETED, which is why addGroup and
            // getGroupIdByTitle also handle rows with DELETED set.
            if (isSyncDelete) {
                
                String cont_url = Groups.CONTENT_URI.toString();
                String url = cont_url + "?caller_is_syncadapter=true";
                uri = Uri.parse(url);
            }
            
            // All groups with this exact trimmed title are deleted, not just the first.
            String where = Groups.TITLE.concat("=?");
            
            affectedRows = context.getContentResolver().delete(uri, where, new String[] {
                group.trim()
            });
        } catch (Exception e) {
            affectedRows = 0;
            Log.e(TAG, "删除通讯录分组失败", e);
        }
        
        if (affectedRows > 0) {
            success = true;
        }
        
        return success;
    }
    
    /**
     * 根据名片信息添加或更新通讯录联系人，并保存头像
     * 
     * @param contact
     */
    public void saveContact(UserCard contact) {
        
        if (ValueUtils.isNull(contact)) {
            return;
        }

        // The alias is preferred as the match name, and the full name is used when the alias is
        // empty. findContact compares this against the contact's display name.
        String displayName = contact.getAlias();
        
        if(ValueUtils.isEmpty(displayName)) {
            displayName = contact.getFullName();
        }
        
        // A contact counts as existing when the display name and one of the mobile numbers match.
        // The line telephone goes into findContact's unused third parameter.
        UserCard existed = findContact(displayName, contact.getMobileTelephone(), contact.getLineTelephone());
        
        long rawContactId;

        if (ValueUtils.isNotNull(existed)) {
            rawContactId = existed.getContactId();
            updateRawContact(contact, existed);
        } else {
            rawContactId = insertRawContact(contact);
        }
        
        // Sync mode 0 stores the card's image bytes, and other modes store the bytes
        // ImageLoader.loadPhoto returns for the head image. Both go through the byte-array
        // savePhoto, which skips ids below 1.
        if(AccountManager.getInstance().getSyncMode() == 0) {
            savePhoto(rawContactId, contact.getCardImgA());
        } else {
            savePhoto(rawContactId, ImageLoader.loadPhoto(contact.getHeadImg(), 0));
        }
        
    }

	/**
	 * Downloads the image at the URL, converts its bitmap to bytes with ImageLoader.toBytes, and
	 * hands them to the byte-array overload. An empty URL or a failed load returns without
	 * writing. The drawable must be a BitmapDrawable for the cast to succeed.
	 */
	public void savePhoto(long rawContactId, String url) {
		
		if(ValueUtils.isEmpty(url)) {
			return;
		}
		
		byte[] photo;
		
		// 下载头像写入通讯录
		Drawable drawable = DrawableLoader.loadDrawable(url);
		
		if(ValueUtils.isNull(drawable)) {
		    return;
		}
                                        
		photo = ImageLoader.toBytes(((BitmapDrawable) drawable).getBitmap(), true);
		savePhoto(rawContactId, photo);
	}
    
    /**
     * 更新已存在的联系人，只补充原联系人中没有的信息
     * 
     * @param newContact 新的联系人信息
     * @param existed 已存在的联系人
     */
    private void updateRawContact(UserCard newContact, UserCard existed) {
      
        String rawContactIdString = String.valueOf(existed.getContactId());
        
        // 设置标记联系人
        
        ContentValues values = new ContentValues();
        // The starred flag is written only when the two cards differ, avoiding a needless provider
        // update.
        if (newContact.getStarred() != existed.getStarred()) {
            values.put(RawContacts.STARRED, newContact.getStarred());
            resolver.update(RawContacts.CONTENT_URI, values, RawContacts._ID + "=?", new String[] {
                rawContactIdString
            });
        }
        
        // 手机号码
        String mobilePhones = null;
        // New values are found by deleting each existing value from the new text with replace,
        // then splitting what remains on commas. Example: new "138,139" and existing "138" leave
        // ",139", which splits into ["", "139"]. The empty piece is skipped, so only 139 is
        // inserted as a new mobile row.
        if (ValueUtils.isNotEmpty(newContact.getMobileTelephone())) {
            String[] _phones = null;
            mobilePhones = newContact.getMobileTelephone();
            if (ValueUtils.isNotEmpty(existed.getMobileTelephone())) {
                _phones = existed.getMobileTelephone().split(",");
                for (int i = 0; i < _phones.length; i++) {
                    mobilePhones = mobilePhones.replace(_phones[i], "");
                }
            }
            if (ValueUtils.isNotEmpty(mobilePhones)) {
               _phones = mobilePhones.split(",");
                for (int i = 0; i < _phones.length; i++) {
                    String phone = _phones[i];
                    if (ValueUtils.isNotEmpty(phone)) {
                        values.clear();
                        values.put(Data.RAW_CONTACT_ID, rawContactIdString);
                        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                        values.put(Phone.NUMBER, phone);
                        values.put(Data.IS_PRIMARY, 1);
                        resolver.insert(Data.CONTENT_URI, values);
                    }
                }
            }
        }
        
        // 公司名称
        String companyName = null;
        // Single-valued fields use the same removal idea on the whole text. If the existing
        // company text is contained in the new text, only the leftover part is inserted as a new
        // work organization row.
        if (ValueUtils.isNotEmpty(newContact.getCompanyName())) {
            companyName = newContact.getCompanyName();
            if (ValueUtils.isNotEmpty(existed.getCompanyName())) {
                companyName = companyName.replace(existed.getCompanyName(), "");
            }
            if (ValueUtils.isNotEmpty(companyName)) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactIdString);
                values.put(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
                values.put(Organization.TYPE, Organization.TYPE_WORK);
                values.put(Organization.COMPANY, companyName);
                values.put(Data.IS_PRIMARY, 1);
                resolver.insert(Data.CONTENT_URI, values);
            }
        }

        // 公司地址
        String address = null;
        if (ValueUtils.isNotEmpty(newContact.getWorkAddress())) {
            address = newContact.getWorkAddress();
            if (ValueUtils.isNotEmpty(existed.getWorkAddress())) {
                address = address.replace(existed.getWorkAddress(), "");
            }
            // The address is written by updating the postal row whose street equals the existing
            // address rather than by inserting. The values carry no raw contact id because the
            // matched row already has one.
            if (ValueUtils.isNotEmpty(address)) {
                values.clear();
                values.put(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
                values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
                values.put(StructuredPostal.STREET, address);
                if (ValueUtils.isNotEmpty(newContact.getPostcode())) {
                    values.put(StructuredPostal.POSTCODE, newContact.getPostcode());
                }
                values.put(Data.IS_PRIMARY, 1);
                resolver.update(Data.CONTENT_URI, values, Data.RAW_CONTACT_ID + "=? and " + StructuredPostal.STREET + "=?", new String[] {
                        rawContactIdString, existed.getWorkAddress()
                });
            }
        }

        // 公司电话号码
        String linePhones = null;
        // Same removal and split steps as the mobile block, inserting the leftover numbers as work
        // phone rows.
        if (ValueUtils.isNotEmpty(newContact.getLineTelephone())) {
            String[] _phones = null;
            linePhones = newContact.getLineTelephone();
            if (ValueUtils.isNotEmpty(existed.getLineTelephone())) {
                _phones = existed.getLineTelephone().split(",");
                for (int i = 0; i < _phones.length; i++) {
                    linePhones = linePhones.replace(_phones[i], "");
                }
            }
            if (ValueUtils.isNotEmpty(linePhones)) {
                _phones = linePhones.split(",");
                for (int i = 0; i < _phones.length; i++) {
                    String phone = _phones[i];
                    if (ValueUtils.isNotEmpty(phone)) {
                        values.clear();
                        values.put(Data.RAW_CONTACT_ID, rawContactIdString);
                        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                        values.put(Phone.TYPE, Phone.TYPE_WORK);
                        values.put(Phone.NUMBER, phone);
                        values.put(Data.IS_PRIMARY, 1);
                        resolver.insert(Data.CONTENT_URI, values);
                    }
                }
            }
        }
        
        // 公司传真
        String faxes = null;
        // Same steps again for faxes, inserting the leftover numbers as work fax rows.
        if (ValueUtils.isNotEmpty(newContact.getFax())) {
            String[] _phones = null;
            faxes = newContact.getFax();
            if (ValueUtils.isNotEmpty(existed.getFax())) {
                _phones = existed.getFax().split(",");
                for (int i = 0; i < _phones.length; i++) {
                    faxes = faxes.replace(_phones[i], "");
                }
            }
            if(ValueUtils.isNotEmpty(faxes)) {
                _phones = faxes.split(",");
                for (int i = 0; i < _phones.length; i++) {
                    String phone = _phones[i];
                    if (ValueUtils.isNotEmpty(phone)) {
                        values.clear();
                        values.put(Data.RAW_CONTACT_ID, rawContactIdString);
                        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                        values.put(Phone.TYPE, Phone.TYPE_FAX_WORK);
                        values.put(Phone.NUMBER, phone);
                        values.put(Data.IS_PRIMARY, 1);
                        resolver.insert(Data.CONTENT_URI, values);
                    }
                }
            }
        }
        
        // 邮箱
        String mails = null;
        // Same steps for emails, inserting the leftover addresses as work email rows.
        if (ValueUtils.isNotEmpty(newContact.getEmail())) {
            String[] _emails = null;
            mails = newContact.getEmail();
            if (ValueUtils.isNotEmpty(existed.getEmail())) {
                _emails = existed.getEmail().split(",");
                for (int i = 0; i < _emails.length; i++) {
                    mails = mails.replace(_emails[i], "");
                }
            }
            if (ValueUtils.isNotEmpty(mails)) {
                _emails = mails.split(",");
                for (int i = 0; i < _emails.length; i++) {
                    String phone = _emails[i];
                    if (ValueUtils.isNotEmpty(phone)) {
                        values.clear();
                        values.put(Data.RAW_CONTACT_ID, rawContactIdString);
                        values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
                        values.put(Email.TYPE, Email.TYPE_WORK);
                        values.put(Email.DATA, phone);
                        values.put(Data.IS_PRIMARY, 1);
                        resolver.insert(Data.CONTENT_URI, values);
                    }
                }
            }
        }
        
        // 网址
        String website = null;
        // Inserts the leftover website text as a work website row, using the same whole-text
        // removal as the company name.
        if (ValueUtils.isNotEmpty(newContact.getCompanyHome())) {
            website = newContact.getCompanyHome();
            if (ValueUtils.isNotEmpty(existed.getCompanyHome())) {
                website = website.replace(existed.getCompanyHome(), "");
            }
            if (ValueUtils.isNotEmpty(website)) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactIdString);
                values.put(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
                values.put(Website.TYPE, Organization.TYPE_WORK);
                values.put(Website.URL, website);
                values.put(Data.IS_PRIMARY, 1);
                resolver.insert(Data.CONTENT_URI, values);
            }
        }

        // IM
        if (ValueUtils.isNotEmpty(newContact.getProtocols())) {
            ArrayList<ContactField> imInfo = null;
            imInfo = newContact.getProtocols();
            if(ValueUtils.isNotEmpty(existed.getProtocols())) {
                // New IM entries are keyed by value, so two new entries with the same value
                // collapse to the last one. Any value already on the existing card is removed, and
                // only the rest are inserted.
                HashMap<String, ContactField> imMaps = new HashMap<String, ContactField>();
                int i = 0;
                ContactField field;
                int size = imInfo.size();
                for(i = 0; i < size; i++) {
                    field = imInfo.get(i);
                    imMaps.put(field.getFieldValue(), field);
                }
                size = existed.getProtocols().size();
                for(i = 0; i < size; i++) {
                    imMaps.remove(existed.getProtocols().get(i).getFieldValue());
                }
                if(imMaps.size() > 0) {
                    for(ContactField item : imMaps.values()) {
                        values.clear();
                        values.put(Data.RAW_CONTACT_ID, rawContactIdString);
                        values.put(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE);
                        values.put(Im.PROTOCOL, item.getProtocol());
                        values.put(Im.DATA, item.getFieldValue());
                        values.put(Im.CUSTOM_PROTOCOL, item.getFieldName());
                        resolver.insert(Data.CONTENT_URI, values);
                    }
                }
            }
        }
    }
    
    /**
     * 添加RawContact
     * @param contact
     */
    private int insertRawContact(UserCard contact) {
        
        // 添加通讯录
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        
        // The raw contact insert is the first operation, so this index is 0. Each later Data
        // insert refers back to it, and when the batch is applied the provider fills in the new
        // raw contact id.
        int rawContactIndex = ops.size();

        // 创建一个空的联络信息
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(
                RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null);
        
        // The starred flag is written only for the value 1. Any other value leaves the provider's
        // default.
        if (contact.getStarred() == 1) {
            builder.withValue(RawContacts.STARRED, contact.getStarred());
        }
        
        ops.add(builder.build());
        
        // 写入通讯录呢称
        if (ValueUtils.isNotEmpty(contact.getAlias())) {
            builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
            builder.withValueBackReference(StructuredName.RAW_CONTACT_ID, (rawContactIndex));
            builder.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            builder.withValue(StructuredName.DISPLAY_NAME, contact.getAlias());
            ops.add(builder.build());
        }

        // 写入公司名称跟职务
        if (ValueUtils.isNotEmpty(contact.getCompanyName())) {
            builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
            builder.withValueBackReference(StructuredName.RAW_CONTACT_ID, rawContactIndex);
            builder.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
            builder.withValue(Organization.TYPE, Organization.TYPE_WORK);
            builder.withValue(Organization.COMPANY, contact.getCompanyName());
            if (ValueUtils.isNotEmpty(contact.getJob())) {
                builder.withValue(Organization.JOB_DESCRIPTION, contact.getJob());
            }
            ops.add(builder.build());
        }

        // 写入公司地址
        if (ValueUtils.isNotEmpty(contact.getWorkAddress())) {
            builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
            builder.withValueBackReference(StructuredName.RAW_CONTACT_ID, rawContactIndex);
            builder.withValue(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
            builder.withValue(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
            builder.withValue(StructuredPostal.STREET, contact.getWorkAddress());
            if (ValueUtils.isNotEmpty(contact.getPostcode())) {
                builder.withValue(StructuredPostal.POSTCODE, contact.getPostcode());
            }
            ops.add(builder.build());
        }
        
        // 其它类型的单位名称，构建后并未加入操作列表
        if (ValueUtils.isNotEmpty(contact.getSurname())) {
            builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
            builder.withValueBackReference(StructuredName.RAW_CONTACT_ID, (rawContactIndex));
            builder.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
            builder.withValue(Organization.TYPE, Organization.TYPE_OTHER);
            builder.withValue(Organization.COMPANY, contact.getSurname());
        }
        
        // 添加手机号码
        if (ValueUtils.isNotEmpty(contact.getMobileTelephone())) {
            // Each comma-separated non-empty number becomes its own mobile phone row marked
            // primary. Empty pieces, such as the one after a trailing comma, are skipped.
            String[] phones = contact.getMobileTelephone().split(",");
            
            final int size = phones.length;
            for (int i = 0; i < size; i++) {
                if (ValueUtils.isNotEmpty(phones[i])) {
                    builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
                    builder.withValueBackReference(StructuredName.RAW_CONTACT_ID, (rawContactIndex));
                    builder.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                    builder.withValue(Phone.TYPE, Phone.TYPE_MOBILE);
                    builder.withValue(Phone.NUMBER, phones[i]);
                    builder.withValue(Data.IS_PRIMARY, 1);
                    ops.add(builder.build());
                }
            }
        }

        // 添加固话
        if (ValueUtils.isNotEmpty(contact.getLineTelephone())) {
            String[] phones = contact.getLineTelephone().split(",");

            final int size = phones.length;
            for (int i = 0; i < size; i++) {
                if (ValueUtils.isNotEmpty(phones[i])) {
                    builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
                    builder.withValueBackReference(StructuredName.RAW_CONTACT_ID, (rawContactIndex));
                    builder.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                    builder.withValue(Phone.TYPE, Phone.TYPE_WORK);
                    builder.withValue(Phone.NUMBER, phones[i]);
                    builder.withValue(Data.IS_PRIMARY, 1);
                    ops.add(builder.build());
                }
            }
        }

        // 添加传真
        if (ValueUtils.isNotEmpty(contact.getFax())) {
            String[] phones = contact.getFax().split(",");
            
            final int size = phones.length;
            for (int i = 0; i < size; i++) {
                if (ValueUtils.isNotEmpty(phones[i])) {
                    builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
                    builder.withValueBackReference(StructuredName.RAW_CONTACT_ID, (rawContactIndex));
                    builder.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                    builder.withValue(Phone.TYPE, Phone.TYPE_FAX_WORK);
                    builder.withValue(Phone.NUMBER, phones[i]);
                    builder.withValue(Data.IS_PRIMARY, 1);
                    ops.add(builder.build());
                }
            }
        }

        // 添加邮箱
        if (ValueUtils.isNotEmpty(contact.getEmail())) {
            // Email rows are added like phone rows but without the primary flag.
            String[] emails = contact.getEmail().split(",");
            
            final int size = emails.length;
            for (int i = 0; i < size; i++) {
                if (ValueUtils.isNotEmpty(emails[i])) {
                    builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
                    builder.withValueBackReference(StructuredName.RAW_CONTACT_ID, (rawContactIndex));
                    builder.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
                    builder.withValue(Email.TYPE, Email.TYPE_WORK);
                    builder.withValue(Email.DATA, emails[i]);
                    ops.add(builder.build());
                }
            }
        }

        // 添加网址
        if (ValueUtils.isNotEmpty(contact.getCompanyHome())) {
            builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
            builder.withValueBackReference(StructuredName.RAW_CONTACT_ID, (rawContactIndex));
            builder.withValue(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
            builder.withValue(Website.TYPE, Organization.TYPE_WORK);
            builder.withValue(Website.URL, contact.getCompanyHome());
            ops.add(builder.build());
        }

        // 添加IM
        ArrayList<ContactField> protocols = contact.getProtocols();
        
        if (ValueUtils.isNotEmpty(protocols)) {
            int size = protocols.size();
            ContactField field;
            for (int i = 0; i < size; i++) {
                field = protocols.get(i);
                builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
                builder.withValueBackReference(StructuredName.RAW_CONTACT_ID, (rawContactIndex));
                builder.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE);
                builder.withValue(Im.TYPE, Im.TYPE_OTHER);
                builder.withValue(Im.DATA, field.getFieldValue());
                builder.withValue(Im.PROTOCOL, field.getProtocol());
                builder.withValue(Im.CUSTOM_PROTOCOL, field.getFieldName());
                ops.add(builder.build());
            }
        }
        
        // 分组信息
        int groupId = contact.getGroupId();
        
        // A membership row is added only for a positive group id. Ungrouped (0) and the negative
        // pseudo-group ids produce no membership.
        if (groupId > 0) {
            builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
            builder.withValueBackReference(StructuredName.RAW_CONTACT_ID, (rawContactIndex));
            builder.withValue(GroupMembership.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
            builder.withValue(GroupMembership.GROUP_ROW_ID, groupId);
            ops.add(builder.build());
        }

        // All rows are sent in one applyBatch call. Remote and operation failures are logged and
        // set the returned value to 0.
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (RemoteException e) {
            rawContactIndex = 0;
            Log.e(TAG, "插入联系人异常", e);
        } catch (OperationApplicationException e) {
            rawContactIndex = 0;
            Log.e(TAG, "插入联系人异常", e);
        }
        
        return rawContactIndex;
    }
 
    /**
     * 从联络人id读取通讯录信息
     * 
     * @param contactId 联系人id
     */
    public ContactRequest loadFullContact(long contactId) {
        // Collects every Data row of the aggregate contact across all its raw contacts into a
        // ContactRequest. Unlike loadContact, it joins values with commas and no trailing
        // separator. An IllegalStateException is logged, and the fields read before it are still
        // returned.
        ContactRequest contact = new ContactRequest();
        
        StringBuffer phones = new StringBuffer();
        StringBuffer fax_phones = new StringBuffer();
        StringBuffer fixed_phones = new StringBuffer();
        String work_address_String = "";
        
        String type;
        String work_company = "";
        String work_department = "";
        String email = "";
        String company_url = "";
        String work_postcode = "";
        String name = "";
        int groupId = 0;
        int starred = 0;
        ArrayList<ContactField> imInfo = new ArrayList<ContactField>();
        
        String where;
        where = RawContacts.CONTACT_ID + "=?";
        Cursor cursor = null;
        
        try {
            
            // The starred flag comes from the first raw contact row returned for the contact.
            Cursor starredCursor = resolver.query(RawContacts.CONTENT_URI, new String[] {
                RawContacts.STARRED
            }, where, new String[] {String.valueOf(contactId)}, null);
            if (ValueUtils.isNotNull(starredCursor)) {
                if (starredCursor.moveToFirst()) {
                    starred = starredCursor.getInt(0);
                }
                starredCursor.close();
            }
            
            cursor = context.getContentResolver().query(Data.CONTENT_URI, null, Data.CONTACT_ID + "=?",
                    new String[] {String.valueOf(contactId)}, null);
            
            String address;
            while (ValueUtils.isNotNull(cursor) && cursor.moveToNext()) {
                
                type = cursor.getString(cursor.getColumnIndex(Data.MIMETYPE));
                
                if (type.equalsIgnoreCase(StructuredName.CONTENT_ITEM_TYPE)) {
                    
                    name = cursor.getString(cursor.getColumnIndex(StructuredName.DISPLAY_NAME));
                    
                } else if (type.equalsIgnoreCase(Organization.CONTENT_ITEM_TYPE)) {
                    
                    work_company = cursor.getString(cursor.getColumnIndex(Organization.COMPANY));
                    
                    work_department = cursor.getString(cursor.getColumnIndex(Organization.JOB_DESCRIPTION));
                    
                } else if (type.equalsIgnoreCase(Phone.CONTENT_ITEM_TYPE)) {
                    
                    String number;
                    
                    if (cursor.getInt(cursor.getColumnIndex(Phone.TYPE)) == 3) {
                        
                        number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                        
                        // Each phone type has its own buffer. A number already in the buffer is
                        // skipped, and a comma is added only before the second and later numbers.
                        // Example: "138" then "139" give "138,139". Type 3 numbers later go to
                        // setMobileTel, and type 2 numbers to setPhone.
                        if (fixed_phones.indexOf(number) != -1) {
                            continue;
                        }
                        
                        if (ValueUtils.isNotEmpty(fixed_phones)) {
                            fixed_phones.append(",");
                        }
                        fixed_phones.append(number);
                        
                    } else if (cursor.getInt(cursor.getColumnIndex(Phone.TYPE)) == 2) {
                        
                        number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                        
                        if (phones.indexOf(number) != -1) {
                            continue;
                        }
                        
                        if (ValueUtils.isNotEmpty(phones)) {
                            phones.append(",");
                        }
                        
                        phones.append(number);
                    } else if (cursor.getInt(cursor.getColumnIndex(Phone.TYPE)) == 4) {
                        
                        number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                        
                        if (fax_phones.indexOf(number) != -1) {
                            continue;
                        }
                        
                        if (ValueUtils.isNotEmpty(fax_phones)) {
                            fax_phones.append(",");
                        }
                        
                        fax_phones.append(number);
                    }
                    
                } else if (type.equalsIgnoreCase(Email.CONTENT_ITEM_TYPE)) {
                    
                    String temp = cursor.getString(cursor.getColumnIndex(Email.DATA));
                    
                    // Emails of every type are collected here, unlike loadContact, which keeps
                    // only work emails.
                    if (email.indexOf(temp) == -1) {
                        
                        if (ValueUtils.isNotEmpty(email)) {
                            email += ",";
                        }
                        
                        email += temp;
                    }
                    
                } else if (type.equalsIgnoreCase(StructuredPostal.CONTENT_ITEM_TYPE)) {
                    
                    if (cursor.getInt(cursor.getColumnIndex(StructuredPostal.TYPE)) == 2) {
                        
                        // The postcode of the last work address read is the one stored on the
                        // request.
                        work_postcode = cursor.getString(cursor.getColumnIndex(StructuredPostal.POSTCODE));
                        String strCity = cursor.getString(cursor.getColumnIndex(StructuredPostal.CITY));
                        String strRegion = cursor.getString(cursor.getColumnIndex(StructuredPostal.REGION));
                        String strCountry = cursor.getString(cursor.getColumnIndex(StructuredPostal.COUNTRY));
                        String strDetail = cursor.getString(cursor.getColumnIndex(StructuredPostal.STREET));
                        // A work address is built by joining country, region, city and street with
                        // no separator. Parts that ImageLoader.isPresent rejects are left out.
                        address = "";
                        
                        if (ImageLoader.isPresent(strCountry)) {
                            address += strCountry;
                        }
                        
                        if (ImageLoader.isPresent(strRegion)) {
                            address += strRegion;
                        }
                        
                        if (ImageLoader.isPresent(strCity)) {
                            address += strCity;
                        }
                        
                        if (ImageLoader.isPresent(strDetail)) {
                            address += strDetail;
                        }
                        
                        // 多个地址以#分隔
                        if (ValueUtils.isNotEmpty(address) && !work_address_String.contains(address)) {
                            if (ImageLoader.isPresent(work_address_String.trim())) {
                                work_address_String += "#";
                            }
                            work_address_String += address;
                        }
                    }
                } else if (type.equalsIgnoreCase(Website.CONTENT_ITEM_TYPE)) {
                    company_url = cursor.getString(cursor.getColumnIndex(Website.URL));
                } else if (type.equalsIgnoreCase(Im.CONTENT_ITEM_TYPE)) {
                    String val = cursor.getString(cursor.getColumnIndex(Im.DATA));
                    String field = cursor.getString(cursor.getColumnIndex(Im.CUSTOM_PROTOCOL));
                    int protocol = cursor.getInt(cursor.getColumnIndex(Im.PROTOCOL));
                    if(protocol == Im.PROTOCOL_QQ) {
                        if(ValueUtils.isEmpty(field)) {
                            field = "X-QQ";
                        }
                    } else if(protocol == Im.PROTOCOL_MSN) {
                        if(ValueUtils.isEmpty(field)) {
                            field = "X-MSN";
                        }
                    }
                    imInfo.add(new ContactField(field, val, protocol));
                } else if (type.equalsIgnoreCase(GroupMembership.CONTENT_ITEM_TYPE)) {
                    // If the contact has several membership rows, the last one read sets the group
                    // id, whose title is fetched at the end.
                    groupId = cursor.getInt(cursor.getColumnIndex(GroupMembership.GROUP_ROW_ID));
                }
            }
            
        } catch (IllegalStateException e) {
            Log.i(TAG, "获取通讯录联系人异常", e);
        } finally {
            // The Data cursor is closed in finally, so it is released even when the
            // IllegalStateException path is taken.
            if(ValueUtils.isNotNull(cursor)) {
                cursor.close();
            }
        }
        
        contact.setCompany(work_company);
        
        contact.setJob(work_department);
        
        contact.setEmail(email);
        
        contact.setFax(fax_phones.toString());
        
        contact.setWebsite(company_url);
        
        contact.setMobileTel(fixed_phones.toString());
        
        contact.setContactName(name);
        
        contact.setPhone(phones.toString());
        
        contact.setWorkAddress(work_address_String);
        
        contact.setPostcode(work_postcode);
        
        contact.setSyncId(contactId);
        
        contact.setSyncGroupId(groupId);
        
        contact.setImInfo(imInfo);
        
        contact.setStarred(starred);
        
        // getGroupTitle returns null for 0 or an unknown id, so a contact without membership gets
        // a null group name.
        contact.setSyncGroupName(getGroupTitle(groupId));

        return contact;
    }
}
