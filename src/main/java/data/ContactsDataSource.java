/*
 * Looks up raw contact data for the contacts code through a ContentResolver. photoStore reads the
 * account type and name from the lowest-id non-deleted raw contact. getRawContactIds collects a
 * contact's raw contact ids, and getOrCreateRawContactId picks the first of those ids.
 */
package data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.crypto.TaggedValue;
import model.Contact;
import store.ContactPhotoStore;

public final class ContactsDataSource {
    /** The account new raw contacts go to: the first stored raw contact's. */
    public static ContactPhotoStore photoStore(ContentResolver resolver) {
        try (Cursor c = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME},
                RawContacts.DELETED + "=0", null, RawContacts._ID)) {
            // Returns null when the query yields no cursor or no rows; try-with-resources closes
            // the cursor in either case.
            return c != null && c.moveToFirst() ? new ContactPhotoStore(c.getString(0), c.getString(1)) : null;
        }
    }

    /** The contact's raw contacts not deleted (every caller asks for all accounts). */
    public static List<Long> getRawContactIds(ContentResolver resolver, String contactId, ContactPhotoStore account) {
        List ids = new ArrayList<>();
        // The lookup fills ids through the map entry keyed by contactId.
        new queries.RawContactLookup(resolver, Map.of(contactId, ids), 1).invoke(List.of(contactId));
        return ids;
    }

    /** The raw contact new rows of the contact go to: its first one (both callers have checked it has one, so none is created). */
    public static long getOrCreateRawContactId(ContentResolver resolver, Contact existing, String contactId, List rawIds,
            TaggedValue create) {
        // Throws IndexOutOfBoundsException when rawIds is empty.
        return ((Number) rawIds.get(0)).longValue();
    }
}
