// Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
// lacks. Registered by tests and the start command (Robolectric.setupContentProvider with
// ContactsContract.AUTHORITY), never by app code. An in-memory
// SQLite copy of the parts of the provider's schema that the app reads and writes: raw_contacts
// (each raw contact is its own contact), data (with the view view_data adding contact_id and
// display_name), groups, and the view of contacts (display_name from the name row, sort_key,
// has_phone_number, photo_id). URIs: contacts, contacts/#, contacts/#/photo, raw_contacts,
// raw_contacts/#, data, data/#, data/phones, data/emails, groups, groups/#. Deleting a group
// marks it deleted unless the caller is a sync adapter; deleting a raw contact removes it and its
// data.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsStandInProvider extends ContentProvider {

    private static final String NAME = "vnd.android.cursor.item/name";
    private static final String PHONE = "vnd.android.cursor.item/phone_v2";
    private static final String EMAIL = "vnd.android.cursor.item/email_v2";
    private static final String PHOTO = "vnd.android.cursor.item/photo";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table raw_contacts (_id integer primary key autoincrement, contact_id integer,"
                + " account_name text, account_type text, starred integer default 0, deleted integer default 0,"
                + " times_contacted integer default 0, last_time_contacted integer default 0)");
        StringBuilder data = new StringBuilder("create table data (_id integer primary key autoincrement,"
                + " raw_contact_id integer, mimetype text, is_primary integer default 0,"
                + " is_super_primary integer default 0, data_version integer default 0");
        for (int i = 1; i <= 14; i++) {
            data.append(", data").append(i).append(" text");
        }
        db.execSQL(data.append(", data15 blob)").toString());
        db.execSQL("create table groups (_id integer primary key autoincrement, title text,"
                + " deleted integer default 0, account_name text, account_type text, system_id text,"
                + " notes text, group_visible integer default 1)");
        String name = "(select n.data1 from data n where n.raw_contact_id = r._id and n.mimetype = '" + NAME
                + "' limit 1)";
        db.execSQL("create view view_data as select d.*, r.contact_id as contact_id, " + name
                + " as display_name, r.starred as starred from data d join raw_contacts r on d.raw_contact_id = r._id");
        db.execSQL("create view view_contacts as select r._id as _id, " + name + " as display_name, "
                + name + " as sort_key, exists (select 1 from data p where p.raw_contact_id = r._id and p.mimetype = '"
                + PHONE + "') as has_phone_number, (select p._id from data p where p.raw_contact_id = r._id"
                + " and p.mimetype = '" + PHOTO + "' limit 1) as photo_id, r.starred as starred,"
                + " r.times_contacted as times_contacted, r.last_time_contacted as last_time_contacted"
                + " from raw_contacts r where r.deleted = 0");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        java.util.List<String> path = uri.getPathSegments();
        String table;
        String where = null;
        switch (path.get(0)) {
            case "contacts":
                if (path.size() == 3 && "photo".equals(path.get(2))) {
                    return db.rawQuery("select data15 from data where _id = (select photo_id from view_contacts"
                            + " where _id = ?)", new String[] { path.get(1) });
                }
                table = "view_contacts";
                break;
            case "raw_contacts":
                table = "raw_contacts";
                break;
            case "data":
                table = "view_data";
                if (path.size() > 1 && "phones".equals(path.get(1))) {
                    where = "mimetype = '" + PHONE + "'";
                } else if (path.size() > 1 && "emails".equals(path.get(1))) {
                    where = "mimetype = '" + EMAIL + "'";
                }
                break;
            case "groups":
                table = "groups";
                break;
            default:
                // An unknown path gives null here, where the real contacts provider throws
                // IllegalArgumentException.
                return null;
        }
        if (path.size() == 2 && path.get(1).matches("\\d+")) {
            where = "_id = " + path.get(1);
        }
        String columns = projection == null ? "*" : String.join(", ", projection);
        String sql = "select " + columns + " from " + table;
        if (where != null || selection != null) {
            sql += " where " + (where == null ? "(" + selection + ")"
                    : selection == null ? where : where + " and (" + selection + ")");
        }
        if (sortOrder != null) {
            sql += " order by " + sortOrder;
        }
        return db.rawQuery(sql, selectionArgs);
    }

    private static String table(Uri uri) {
        String first = uri.getPathSegments().get(0);
        return "contacts".equals(first) || "raw_contacts".equals(first) ? "raw_contacts" : first;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A contacts URI inserts a raw contact here, while the real provider refuses inserts on
        // contacts.
        String table = table(uri);
        long id = db.insert(table, "_id", values);
        if ("raw_contacts".equals(table)) {
            db.execSQL("update raw_contacts set contact_id = _id where _id = " + id);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Only the selection limits the rows here: the id of a raw_contacts/#, data/# or groups/#
        // URI is not applied, as the real provider would apply it.
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // As in update, an id in the URI is not applied here, unlike the real provider.
        String table = table(uri);
        if ("groups".equals(table) && !"true".equals(uri.getQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER))) {
            ContentValues deleted = new ContentValues();
            deleted.put("deleted", 1);
            return db.update(table, deleted, selection, selectionArgs);
        }
        // The raw contact and its data are removed even when the caller is not a sync adapter,
        // where the real provider only sets its deleted flag.
        if ("raw_contacts".equals(table)) {
            String where = selection == null ? "" : " where " + selection;
            db.execSQL("delete from data where raw_contact_id in (select _id from raw_contacts" + where + ")",
                    selectionArgs == null ? new Object[0] : selectionArgs);
        }
        return db.delete(table, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // This is always null, where the real provider answers the MIME type of each URI.
        return null;
    }
}
