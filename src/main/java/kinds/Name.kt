/*
 * Pairs a contact's structured name row with an optional nickname row. It builds their insert
 * operations and converts them to and from maps using matching keys.
 */
package kinds

import android.content.ContentValues
import model.Item

/** A contact's structured name row (kind 9) and its nickname row (kind 10). */
class Name(@JvmField val row: Item, @JvmField val nick: Item?) {

    val nickname: String? get() = nick?.values?.getAsString("data1")

    /** The rows as stored, for diffing. */
    fun rows() = listOfNotNull(row, nick)

    fun toInsertOperation(rawContactId: Long?, rawContactIndex: Int, backReference: Boolean) =
        Item.insert(9, row.values, rawContactId, rawContactIndex, backReference)

    fun toNicknameInsertOperation(rawContactId: Long?, rawContactIndex: Int, backReference: Boolean) =
        Item.insert(10, nick!!.values, rawContactId, rawContactIndex, backReference)

    fun toMap() = row.toMap() + ("nickname" to nickname) + ("nicknameId" to nick?.id)

    companion object {
        fun nonEmptyOrNull(s: String?) = if (s.isNullOrEmpty()) null else s

        @JvmStatic
        fun fromMap(m: Map<*, *>): Name {
            val nick = Item.fromMap(10, m)
            // A map with no nickname values yields a null nick rather than an empty row.
            return Name(Item.fromMap(9, m), if (nick.values.size() == 0) null else Item(10, nick.values, (m["nicknameId"] as Number?)?.toLong()))
        }
    }
}
