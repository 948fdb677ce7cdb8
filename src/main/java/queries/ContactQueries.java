/*
 * Reads single contacts. queryRawIds finds the raw contact that each contact takes its name from.
 * queryContact feeds that result, with the contact's raw ids, into one RawContactBatch run over
 * just this id, collecting into a fresh map.
 */
package queries;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import data.ContactsDataSource;
import model.Contact;

public final class ContactQueries {
    /** Runs the contact lookups off the main thread. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /** Whether a query of the mode reads the contacts table only, no data rows. */
    public static boolean usesLegacy(c6.QueryMode mode) {
        // Example: a property set with no data property, such as only favorite, gives a mode with
        // no mimetypes.
        return mode.mimeTypes.length == 0;
    }

    static String marks(int n) {
        // Example: 3 gives "?,?,?", so the ids go in as selection arguments, one per placeholder.
        return String.join(",", Collections.nCopies(n, "?"));
    }

    /** For each stored contact of ids, the raw contact its name comes from. */
    public static LinkedHashMap<String, Long> queryRawIds(ContentResolver resolver, List<String> ids, Set properties, boolean legacy) {
        LinkedHashMap<String, Long> found = new LinkedHashMap<>();
        // Keys are contact ids as strings, in cursor order; an id missing from the contacts table
        // gets no entry, and RawContactBatch then skips it.
        try (Cursor c = resolver.query(Contacts.CONTENT_URI, new String[]{Contacts._ID, Contacts.NAME_RAW_CONTACT_ID},
                Contacts._ID + " IN (" + marks(ids.size()) + ")", ids.toArray(new String[0]), null)) {
            while (c != null && c.moveToNext()) found.put(c.getString(0), c.getLong(1));
        }
        return found;
    }

    /** The contact with the properties, or null when it isn't stored; a null mode is the properties'. */
    public static Contact queryContact(ContentResolver resolver, String id, Set properties, c6.QueryMode mode, List rawIds, boolean legacy) {
        Map<String, List> raw = new LinkedHashMap<>();
        // rawIds must not be null when the contact is stored, because the batch iterates it to
        // index the contact's data rows.
        raw.put(id, rawIds);
        LinkedHashMap<String, Contact> found = new LinkedHashMap<>();
        new RawContactBatch(mode == null ? ContactAccess.modeOf(properties) : mode, legacy, resolver, properties,
                ContactAccess.projectionFor(properties), queryRawIds(resolver, List.of(id), properties, legacy), raw, found)
                .invoke(List.of(id));
        return found.get(id);
    }

    /** As queryContact, looking the raw contacts up when rawIds is null. */
    public static Contact findContact(ContentResolver resolver, String id, Set properties, c6.QueryMode mode, List rawIds, boolean legacy) {
        return queryContact(resolver, id, properties, mode,
                rawIds == null ? ContactsDataSource.getRawContactIds(resolver, id, null) : rawIds, legacy);
    }
}
