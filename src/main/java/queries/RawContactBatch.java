/*
 * Builds each stored contact of a chunk in three passes. A contacts query creates the Contact and
 * indexes it under all its raw contact ids. A data query routes every row to its contact by raw
 * contact id. If photo is requested, each raw contact's display photo is read.
 */
package queries;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.Contact;
import model.ContactMetadata;
import model.ContactOptions;
import model.ContactPhoto;
import model.Item;
import store.ContactPhotoStore;

/** Reads a chunk of contact ids with their properties into found; ids not in nameRawIds aren't stored. */
public final class RawContactBatch {
    final c6.QueryMode mode;
    final boolean legacy;
    final ContentResolver resolver;
    final Set<String> properties;
    final c6.Projection projection;
    final Map<String, Long> nameRawIds;
    final Map<String, List> rawIds;
    final LinkedHashMap<String, Contact> found;

    public RawContactBatch(c6.QueryMode mode, boolean legacy, ContentResolver resolver, Set properties, c6.Projection projection,
            LinkedHashMap nameRawIds, Map rawIds, LinkedHashMap found) {
        this.mode = mode;
        this.legacy = legacy;
        this.resolver = resolver;
        this.properties = properties;
        this.projection = projection;
        this.nameRawIds = nameRawIds;
        this.rawIds = rawIds;
        this.found = found;
    }

    public void invoke(Object chunk) {
        // Copied so that retainAll leaves the caller's chunk intact.
        List<String> ids = new ArrayList<>((List<String>) chunk);
        ids.retainAll(nameRawIds.keySet());
        // With no stored ids left, no query runs and found is untouched.
        if (ids.isEmpty()) return;
        Map<Long, Contact> byRaw = new HashMap<>();
        try (Cursor c = resolver.query(Contacts.CONTENT_URI, projection.columns, "_id IN (" + ContactQueries.marks(ids.size()) + ")",
                ids.toArray(new String[0]), null)) {
            while (c.moveToNext()) {
                // Columns 0 and 1 are _id and display_name, which projectionFor always puts first.
                Contact ct = new Contact(c.getString(0), c.getString(1), null, 0);
                ct.metadata = new ContactMetadata(properties);
                if (projection.columns.length > 2) ct.options = new ContactOptions(flag(c, "starred"), string(c, "custom_ringtone"),
                        flag(c, "send_to_voicemail"));
                // rawIds must hold a list for every returned contact; a contact whose list is
                // empty gets no data rows and no photo.
                for (Object raw : rawIds.get(ct.id)) byRaw.put((Long) raw, ct);
                found.put(ct.id, ct);
            }
        }
        Map<Contact, byte[]> thumbs = new HashMap<>();
        if (!legacy && !byRaw.isEmpty()) {
            List<String> args = new ArrayList<>();
            for (Long raw : byRaw.keySet()) args.add(raw.toString());
            // Raw ids fill the first placeholders and mimetypes the rest, matching their order in
            // the selection.
            for (String m : mode.mimeTypes) args.add(m);
            try (Cursor c = resolver.query(Data.CONTENT_URI, null, Data.RAW_CONTACT_ID + " IN (" + ContactQueries.marks(byRaw.size())
                    + ") AND " + Data.MIMETYPE + " IN (" + ContactQueries.marks(mode.mimeTypes.length) + ")", args.toArray(new String[0]), Data._ID)) {
                while (c.moveToNext()) {
                    long raw = c.getLong(c.getColumnIndexOrThrow(Data.RAW_CONTACT_ID));
                    Contact ct = byRaw.get(raw);
                    int kind = Item.MIME.indexOf(c.getString(c.getColumnIndexOrThrow(Data.MIMETYPE)));
                    Item item = Item.fromCursor(kind, c);
                    // List kinds 0-8 gather rows from every raw contact, and a later photo row
                    // overwrites an earlier thumbnail. Name and nickname rows count only from the
                    // name raw contact. Each keeps what the other already set, with an empty name
                    // row standing in, so their order doesn't matter.
                    if (kind < 9) ct.lists()[kind].add(item);
                    else if (kind == 11) thumbs.put(ct, item.values.getAsByteArray("data15"));
                    else if (raw != nameRawIds.get(ct.id)) continue;
                    else if (kind == 9) ct.name = new kinds.Name(item, ct.name == null ? null : ct.name.nick);
                    else ct.name = new kinds.Name(ct.name == null ? new Item(9, new android.content.ContentValues(), null) : ct.name.row, item);
                }
            }
        }
        // In legacy mode no thumbnails were read, so only display photos can appear.
        if (!properties.contains("photo")) return;
        for (Map.Entry<Long, Contact> e : byRaw.entrySet()) {
            Contact ct = e.getValue();
            byte[] primary = ContactPhotoStore.readDisplayPhoto(resolver, e.getKey());
            // A display photo always replaces the photo, while a thumbnail alone only fills an
            // empty one; raw contacts A without and B with a display photo give B's bytes in
            // either order.
            if (primary != null || ct.photo == null && thumbs.get(ct) != null) ct.photo = new ContactPhoto(primary, thumbs.get(ct));
        }
    }

    static Boolean flag(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        // A column outside the projection gives null, leaving that option unset; otherwise only 1
        // counts as true.
        return i < 0 ? null : c.getInt(i) == 1;
    }

    static String string(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        return i < 0 ? null : c.getString(i);
    }
}
