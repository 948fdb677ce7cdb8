/*
 * Converts a contact data row between three forms: a map keyed by property names, a cursor row,
 * and insert or update operations. Every conversion goes through columns(kind), the shared table
 * of map keys and data columns. MIME, LIST and PROP are parallel arrays indexed by the same kind
 * number, so ContactAccess and RawContactBatch can move between kind, mimetype and property.
 */
package model

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.provider.ContactsContract.Data

/** One data row of a contact: [kind] indexes [MIME], [values] are its data columns, [id] its row id once stored. */
data class Item(@JvmField val kind: Int, @JvmField val values: ContentValues, @JvmField val id: Long? = null) {

    /**
     * The raw contact id is always a back reference to the result at rawContactIndex in the same
     * batch; backReference only decides whether the batch may yield at this operation.
     */
    fun toInsertOperation(rawContactIndex: Int, backReference: Boolean) = insert(kind, values, null, rawContactIndex, backReference)

    /**
     * Targets an existing raw contact by id, and yielding is never allowed here.
     */
    fun insertInto(rawContactId: Long) = insert(kind, values, rawContactId, 0, false)

    /** Rewrites the row: columns of the kind that the new values lack are cleared. */
    fun toUpdateOperation(): ContentProviderOperation {
        val cv = ContentValues()
        // Example: a phone (kind 0) holding only data1 sends null for data4, data2, data3 and
        // is_primary; putAll must follow the nulls so data1 survives.
        for (c in columns(kind)) cv.putNull(c[1])
        cv.putAll(values)
        // The !! throws for an item without id, so only stored rows can be updated.
        return ContentProviderOperation.newUpdate(ContentUris.withAppendedId(Data.CONTENT_URI, id!!)).withValues(cv).build()
    }

    fun toMap(): Map<String, Any?> {
        val m = HashMap<String, Any?>()
        m["id"] = id
        for ((key, col) in columns(kind)) {
            // A missing column and a stored null both give null here, so either case leaves the
            // key out.
            val v = values.get(col) ?: continue
            // True only for a stored Int 1, which is how fromCursor and fromMap store it; 0 gives
            // false.
            m[key] = if (col == "is_primary") v == 1 else v
        }
        return m
    }

    companion object {
        /**
         * Full data mimetypes by kind: phone at 0, note at 8, photo at 11.
         */
        @JvmField
        val MIME = arrayOf("phone_v2", "email_v2", "postal-address_v2", "website", "im", "contact_event", "relation",
            "organization", "note", "name", "nickname", "photo").map { "vnd.android.cursor.item/$it" }

        /** The map key of each list kind 0-8. */
        @JvmField
        val LIST = arrayOf("phones", "emails", "addresses", "websites", "socialMedias", "events", "relations", "organizations", "notes")

        /** The property (metadata key) that reads each kind. */
        @JvmField
        val PROP = arrayOf("phone", "email", "address", "website", "socialMedia", "event", "relation", "organization", "note", "name", "name", "photo")

        /**
         * Space-separated key=column pairs per kind, in MIME order; columns(kind) splits them on
         * spaces and equals signs.
         */
        private val KEYS = arrayOf("number=data1 normalizedNumber=data4", "address=data1",
            "formatted=data1 street=data4 poBox=data5 neighborhood=data6 city=data7 state=data8 postalCode=data9 country=data10",
            "url=data1", "username=data1 protocol=data5 service=data6", "date=data1", "name=data1",
            "company=data1 title=data4 department=data5 jobDescription=data6 symbol=data7 phoneticName=data8 officeLocation=data9",
            "note=data1", "display=data1 first=data2 last=data3 prefix=data4 middle=data5 suffix=data6 phoneticFirst=data7 " +
                    "phoneticMiddle=data8 phoneticLast=data9", "nickname=data1", "thumbnail=data15")

        /** Pairs of map key and data column of a kind; kinds 0-7 also have a type, a custom label and a primary flag. */
        fun columns(kind: Int) = (KEYS[kind] + if (kind < 8) " type=data2 label=data3 isPrimary=is_primary" else "")
            .split(' ').map { it.split('=') }

        fun insert(kind: Int, values: ContentValues, rawContactId: Long?, rawContactIndex: Int, backReference: Boolean): ContentProviderOperation {
            // The mimetype is set after the values, so a mimetype column in values gives way to
            // the kind's own.
            val b = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValues(values)
                .withValue(Data.MIMETYPE, MIME[kind]).withYieldAllowed(backReference)
            if (rawContactId != null) b.withValue(Data.RAW_CONTACT_ID, rawContactId)
            else b.withValueBackReference(Data.RAW_CONTACT_ID, rawContactIndex)
            return b.build()
        }

        /** Strings are trimmed and dropped when blank; booleans are stored as 0 or 1. */
        @JvmStatic
        fun fromMap(kind: Int, m: Map<*, *>): Item {
            val cv = ContentValues()
            for ((key, col) in columns(kind)) {
                // Null values and values of other types are skipped, which leaves the column
                // unset; numbers are truncated to Int, so 2.9 becomes 2.
                when (val v = m[key]) {
                    is String -> app.contacts.ContactOperations.putTrimmedString(cv, col, v)
                    is Boolean -> cv.put(col, if (v) 1 else 0)
                    is Number -> cv.put(col, v.toInt())
                }
            }
            // Without an id entry the item is a new, unstored row.
            return Item(kind, cv, (m["id"] as Number?)?.toLong())
        }

        @JvmStatic
        fun fromCursor(kind: Int, c: Cursor): Item {
            val cv = ContentValues()
            for ((_, col) in columns(kind)) {
                // Throws if the cursor lacks a column of the kind; RawContactBatch's data query
                // selects all columns.
                val i = c.getColumnIndexOrThrow(col)
                // NULL and float cells are not copied, so toMap leaves those keys out.
                when (c.getType(i)) {
                    Cursor.FIELD_TYPE_INTEGER -> cv.put(col, c.getInt(i))
                    Cursor.FIELD_TYPE_STRING -> cv.put(col, c.getString(i))
                    Cursor.FIELD_TYPE_BLOB -> cv.put(col, c.getBlob(i))
                }
            }
            return Item(kind, cv, c.getLong(c.getColumnIndexOrThrow(Data._ID)))
        }
    }
}
