/*
 * Appends raw contact ids to lists the caller already made, with one query per chunk; every
 * contact id in the chunk needs a list in rawIds beforehand.
 */
package queries;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import java.util.List;
import java.util.Map;

/** Adds the raw contact ids of a chunk of contact ids to their lists, deleted ones left out. */
public final class RawContactLookup {
    public final ContentResolver resolver;
    public final Map<String, List> rawIds;

    public RawContactLookup(ContentResolver resolver, Map<String, List> rawIds, int kind) {
        this.resolver = resolver;
        this.rawIds = rawIds;
    }

    public void invoke(Object chunk) {
        List<String> ids = (List<String>) chunk;
        String sel = RawContacts.CONTACT_ID + " IN (" + ContactQueries.marks(ids.size()) + ") AND deleted=0";
        // Sorted by raw contact id, so each list grows in ascending order; contact ids are read as
        // strings to match the map keys.
        try (Cursor c = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID, RawContacts.CONTACT_ID}, sel,
                ids.toArray(new String[0]), RawContacts._ID)) {
            while (c != null && c.moveToNext()) rawIds.get(c.getString(1)).add(c.getLong(0));
        }
    }
}
