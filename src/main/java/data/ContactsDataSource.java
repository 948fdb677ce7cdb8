package data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.List;

import app.crypto.TaggedValue;
import model.Contact;
import store.ContactPhotoStore;

public final class ContactsDataSource {
    /** The account new raw contacts go to: the first stored raw contact's. */
    public static ContactPhotoStore photoStore(ContentResolver resolver) {
        try (Cursor c = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME},
                RawContacts.DELETED + "=0", null, RawContacts._ID)) {
            return c != null && c.moveToFirst() ? new ContactPhotoStore(c.getString(0), c.getString(1)) : null;
        }
    }

    /** The contact's raw contacts not deleted, of the account when one is given. */
    public static List<Long> getRawContactIds(ContentResolver resolver, String contactId, ContactPhotoStore account) {
        List<Long> ids = new ArrayList<>();
        String sel = RawContacts.CONTACT_ID + "=? AND " + RawContacts.DELETED + "=0";
        String[] args = {contactId};
        if (account != null) {
            sel += " AND " + RawContacts.ACCOUNT_TYPE + "=? AND " + RawContacts.ACCOUNT_NAME + "=?";
            args = new String[]{contactId, account.accountType, account.accountName};
        }
        try (Cursor c = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID}, sel, args, RawContacts._ID)) {
            while (c != null && c.moveToNext()) ids.add(c.getLong(0));
        }
        return ids;
    }

    /**
     * The raw contact new rows of the contact go to: its first one, or a new raw contact joined to it,
     * in the account of create (kind 7) or the local one (kind 8).
     */
    public static long getOrCreateRawContactId(ContentResolver resolver, Contact existing, String contactId, List rawIds,
            TaggedValue create) {
        if (!rawIds.isEmpty()) return ((Number) rawIds.get(0)).longValue();
        ContactPhotoStore account = create.kind == 7 ? (ContactPhotoStore) create.value : null;
        ContentValues cv = new ContentValues();
        cv.put(RawContacts.CONTACT_ID, contactId);
        cv.put(RawContacts.ACCOUNT_TYPE, account == null ? null : account.accountType);
        cv.put(RawContacts.ACCOUNT_NAME, account == null ? null : account.accountName);
        return ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, cv));
    }
}
