/*
 * Turns the edits to one contact's data rows into ContentProviderOperations appended to the
 * caller's batch. The caller supplies how to read a row's id, compare two versions and build the
 * insert and update operations, so the same pass serves any kind of data row. All deletes are
 * appended before any insert or update.
 */
package app.contacts

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.provider.ContactsContract.Data
import model.Item

object DataDiff {
    /**
     * Rows are matched by [idOf]: an old row whose id no new row has is deleted, a matched row that
     * [same] finds changed is updated, and a new non-empty row without a matching old one is inserted into [rawContactId].
     */
    fun appendChanges(
        ops: MutableList<ContentProviderOperation>, old: List<Item>, new: List<Item>, rawContactId: Long,
        idOf: (Item) -> Long?, same: (Item, Item) -> Boolean,
        insert: (Item, Long) -> ContentProviderOperation, update: (Item) -> ContentProviderOperation,
    ) {
        // A new row without an id counts as added, so it never keeps an old row from being
        // deleted.
        val kept = new.mapNotNull(idOf).toSet()
        for (o in old) {
            val id = idOf(o) ?: continue
            if (id !in kept) ops += ContentProviderOperation.newDelete(ContentUris.withAppendedId(Data.CONTENT_URI, id)).build()
        }
        for (n in new) {
            val id = idOf(n)
            // Example: old ids 1 and 2, and new rows id 2 changed plus one without id but with
            // values, give delete 1, update 2 and one insert.
            val o = if (id == null) null else old.firstOrNull { idOf(it) == id }
            if (o == null) {
                // A new row whose id matches no old row is inserted as well; a row with no values
                // adds nothing.
                if (n.values.size() > 0) ops += insert(n, rawContactId)
            } else if (!same(o, n)) ops += update(n)
        }
    }
}
