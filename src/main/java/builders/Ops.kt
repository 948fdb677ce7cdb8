/*
 * Supplies the function objects that DataDiff is handed when a contact's data rows change: id
 * extraction, insert builders and update builders. Every per-kind insert value is the same
 * reference to Item::insertInto, and every update value is the same Item::toUpdateOperation, so
 * the kind comes from the Item itself. NameUpdate shows the wiring, feeding the old and new name
 * rows plus these functions into DataDiff.appendChanges.
 */
@file:JvmName("Ops")

package builders

import android.content.ContentProviderOperation
import model.Item

/** The insert and update builders DataDiff uses for each field: the rows carry their own kind. */
val PhoneInsertOp: (Item, Long) -> ContentProviderOperation = Item::insertInto
val EmailInsertOp = PhoneInsertOp
val AddressInsertOp = PhoneInsertOp
val OrganizationInsertOp = PhoneInsertOp
val WebsiteInsertOp = PhoneInsertOp
val SocialMediaInsertOp = PhoneInsertOp
val EventInsertOp = PhoneInsertOp
val RelationInsertOp = PhoneInsertOp
val NoteInsertOp = PhoneInsertOp
val PhoneUpdateOp: (Item) -> ContentProviderOperation = Item::toUpdateOperation
val EmailUpdateOp = PhoneUpdateOp
val AddressUpdateOp = PhoneUpdateOp
val OrganizationUpdateOp = PhoneUpdateOp
val WebsiteUpdateOp = PhoneUpdateOp
val SocialMediaUpdateOp = PhoneUpdateOp
val EventUpdateOp = PhoneUpdateOp
val RelationUpdateOp = PhoneUpdateOp
val NoteUpdateOp = PhoneUpdateOp

/** A data row's id, the key DataDiff matches old and new rows by. */
class FieldLambdas(kind: Int) : (Item) -> Long? {
    override fun invoke(item: Item) = item.id
}

/** Builds the insert of a new contact's data row of [kind], tied to the raw contact inserted at [rawContactIndex]. */
class InsertOperationFactory(@JvmField val rawContactIndex: Int, @JvmField val kind: Int) : (Item, Boolean) -> ContentProviderOperation {
    /**
     * No raw contact id is passed (null), so the row is tied to its raw contact only through
     * rawContactIndex and backReference.
     */
    override fun invoke(item: Item, backReference: Boolean) = Item.insert(kind, item.values, null, rawContactIndex, backReference)
}

/** Appends the operations that turn the old contact's name and nickname rows into the new one's. */
class NameUpdate(
    @JvmField val new: model.Contact, @JvmField val old: model.Contact, @JvmField val rawContactId: Long,
    @JvmField val ops: ArrayList<ContentProviderOperation>,
) : () -> Unit {
    /**
     * A contact whose name is null contributes an empty row list, so appendChanges still runs with
     * the other side's rows.
     */
    override fun invoke() = app.contacts.DataDiff.appendChanges(ops, old.name?.rows().orEmpty(), new.name?.rows().orEmpty(),
        rawContactId, FieldLambdas(0), com.cloudwebrtc.webrtc.audio.SameRow(16), PhoneInsertOp, PhoneUpdateOp)
}
