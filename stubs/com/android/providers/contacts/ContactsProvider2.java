// Stand-in for Android's contacts provider (authority com.android.contacts): contacts, raw_contacts, data and display photos, in SQLite.
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Id columns are INTEGER so that string arguments match them. Each raw contact inserted gets a contact of its
 * own; data is queried with its contact_id. A lookup uri (contacts/lookup/key/id) names its contact by its last
 * segment.
 */
public class ContactsProvider2 extends ContentProvider {
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database is created in memory, so every contact is lost when the process ends,
        // unlike the real provider, which keeps its tables in a database file.
        db = SQLiteDatabase.create(null);
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 15; i++) data.append(", data").append(i);
        db.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY, display_name, starred INTEGER DEFAULT 0, custom_ringtone,"
                + " send_to_voicemail INTEGER DEFAULT 0, name_raw_contact_id INTEGER)");
        db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY, contact_id INTEGER, account_type, account_name, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype, is_primary INTEGER" + data + ")");
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, contact_id FROM data JOIN raw_contacts r ON r._id = raw_contact_id");
        return true;
    }

    static String where(Uri uri, String selection) {
        List<String> s = uri.getPathSegments();
        String id = s.size() > 1 ? "_id=" + Long.parseLong(s.get(s.get(1).equals("lookup") ? s.size() - 1 : 1)) : null;
        if (id == null || selection == null) return id == null ? selection : id;
        return id + " AND (" + selection + ")";
    }

    static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /** A contact's display name is its first name row's, from the display name or else the name parts. */
    void refreshNames() {
        db.execSQL("UPDATE contacts SET display_name = (SELECT COALESCE(data1, NULLIF(TRIM(IFNULL(data4 || ' ', '')"
                + " || IFNULL(data2 || ' ', '') || IFNULL(data5 || ' ', '') || IFNULL(data3 || ' ', '') || IFNULL(data6, '')), ''))"
                + " FROM view_data d WHERE d.contact_id = contacts._id AND mimetype = 'vnd.android.cursor.item/name' ORDER BY _id LIMIT 1)");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String t = table(uri);
        return db.query(t.equals("data") ? "view_data" : t, projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String t = table(uri);
        ContentValues cv = new ContentValues(values);
        boolean own = t.equals("raw_contacts");
        if (own) cv.put("contact_id", db.insertOrThrow("contacts", "display_name", new ContentValues()));
        long id = db.insertOrThrow(t, null, cv);
        if (own) db.execSQL("UPDATE contacts SET name_raw_contact_id = ? WHERE _id = ?", new Object[]{id, cv.get("contact_id")});
        if (t.equals("data")) refreshNames();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int n = db.update(table(uri), values, where(uri, selection), args);
        refreshNames();
        return n;
    }

    /** Data rows are chosen through the view, so selections may name contact_id; a display photo can't be deleted. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (uri.getPathSegments().size() > 2) throw new UnsupportedOperationException(uri.toString());
        String t = table(uri), w = where(uri, selection);
        // Rows are removed at once, whereas the real provider only marks a raw contact deleted
        // unless the caller is a sync adapter.
        if (!t.equals("data")) return db.delete(t, w, args);
        int n = db.delete(t, "_id IN (SELECT _id FROM view_data" + (w == null ? "" : " WHERE " + w) + ")", args);
        refreshNames();
        return n;
    }

    /** A batch is one transaction: when an operation fails, none of the batch stays written. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> ops) throws OperationApplicationException {
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(ops);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    File photo(Uri uri) {
        return new File(getContext().getFilesDir(), "display_photo_" + Long.parseLong(uri.getPathSegments().get(1)));
    }

    /** raw_contacts/#/display_photo: writing replaces the photo. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File f = photo(uri);
        if (!mode.contains("w")) return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        f.delete();
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public String getType(Uri uri) {
        // Every uri gives null here, unlike the real provider, which returns the MIME type of
        // contacts, raw contact and data uris.
        return null;
    }
}
