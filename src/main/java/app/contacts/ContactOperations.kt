/*
 * Builds Android contacts-provider batch operations for inserting a contact, diffing an old
 * contact against a new one, and clearing contact photos, alongside general helpers for stream
 * copying, deep equality and hashing, and keyset parsing and serialization. buildInsertOperations
 * emits the raw-contact insert first and then the data rows, tracking each row's position in the
 * caller's batch so that a caller-supplied predicate can decide, per index, whether a back
 * reference applies. buildUpdateOperations appends only the sections named in its field set, in a
 * fixed order, and ends with at most one update of the contact's options row. deepEquals and
 * deepHashCode share the same normalization of floating-point zeros and NaN, so values they call
 * equal also hash equally. parseKeysetHandle and toSerializedKeyset convert between template bytes
 * and KeyParameters, with LegacyParameters carrying any template that has no registered parser.
 */
package app.contacts

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.OperationApplicationException
import android.net.Uri
import android.os.RemoteException
import android.provider.ContactsContract
import builders.AddressInsertOp
import builders.AddressUpdateOp
import builders.EmailInsertOp
import builders.EmailUpdateOp
import builders.EventInsertOp
import builders.EventUpdateOp
import builders.FieldLambdas
import builders.InsertOperationFactory
import builders.NameUpdate
import builders.NoteInsertOp
import builders.NoteUpdateOp
import builders.OrganizationInsertOp
import builders.OrganizationUpdateOp
import builders.PhoneInsertOp
import builders.PhoneUpdateOp
import builders.RelationInsertOp
import builders.RelationUpdateOp
import builders.SocialMediaInsertOp
import builders.SocialMediaUpdateOp
import builders.WebsiteInsertOp
import builders.WebsiteUpdateOp
import keys.KeyParameters
import kinds.Name
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import model.Contact
import model.ContactLambdas
import proto.TemplateMessage
import serialization.Identifiers
import serialization.LegacyParameters
import serialization.ParametersRegistry
import serialization.ParserKey
import serialization.ProtoSerialization
import store.ContactPhotoStore
import streams.ByteInputStream
import streams.ByteOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.security.GeneralSecurityException
import kotlin.coroutines.resume

abstract class ContactOperations {

	abstract fun getTypeCode(): Int?

	abstract fun getKeysetHandle(): KeyParameters

	companion object {

		/**
		 * Suspends until this producer's channel is closed or the coroutine is cancelled,
		 * then runs [block].
		 */
		@JvmStatic
		suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
			// The check runs before the try, so a call from a foreign context throws
			// IllegalStateException and block is not run.
			check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
			try {
				// Resumes when the channel closes; on cancellation the suspension throws instead,
				// and the finally still runs. invokeOnClose accepts only one handler per channel.
				suspendCancellableCoroutine<Unit> { cont ->
					invokeOnClose { cont.resume(Unit) }
				}
			} finally {
				block()
			}
		}

		@JvmStatic
		fun buildStarredRingtoneUpdate(
			contactId: Long,
			contact: Contact,
		): ContentProviderOperation? {

			// Writes each non-null option onto the contact row, and a null option leaves that
			// column unchanged. For example, starred=false with the other options null gives one
			// update with starred=0.
			val builder = ContentProviderOperation.newUpdate(
				ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI,
					contactId,
				)
			)

			// With null options all three values are null, so the method returns null rather than
			// an empty update.
			val options = contact.options
			var changed = false

			val starred: Boolean? = options?.starred
			if (starred != null) {
				builder.withValue("starred", if (starred) 1 else 0)
				changed = true
			}

			val ringtone: String? = options?.ringtone
			if (ringtone != null) {
				builder.withValue("custom_ringtone", ringtone)
				changed = true
			}

			val sendToVoicemail = options?.sendToVoicemail
			if (sendToVoicemail != null) {
				builder.withValue("send_to_voicemail", if (sendToVoicemail) 1 else 0)
				changed = true
			}

			return if (changed) builder.build() else null
		}

		@JvmStatic
		fun buildInsertOperations(
			contact: Contact,
			account: ContactPhotoStore?,
			mode: Int,
			startIndex: Int,
			backReference: ((Int) -> Boolean)?,
		): ArrayList<ContentProviderOperation> {

			val ops = ArrayList<ContentProviderOperation>()
			// counter is the index, within the caller's batch, of the next operation. The
			// raw-contact insert takes startIndex. For startIndex 0, a name with a nickname and
			// two phones get indexes 1, 2, 3 and 4.
			var counter = startIndex

			// ---- raw contact ----
			val builder = ContentProviderOperation.newInsert(
				ContactsContract.RawContacts.CONTENT_URI
			)

			// With a null account, both columns are written as null.
			builder.withValue("account_type", account?.accountType)
			builder.withValue("account_name", account?.accountName)

			ops += builder.build()
			counter++

			// ---- name ----
			val name = contact.name
			if (name != null) {
				val isBackReference = hasBackReference(backReference, counter)

				val nameOps = ArrayList<ContentProviderOperation>()
				// The name row is checked at counter and the nickname at counter + 1, because the
				// nickname is added directly after it.
				nameOps += name.toInsertOperation(null, mode, isBackReference)

				val nickname = Name.nonEmptyOrNull(name.nickname)
				if (nickname != null) {
					nameOps += name.toNicknameInsertOperation(null, mode, hasBackReference(backReference, counter + 1))
				}

				ops += nameOps

				// Advances by 1 or 2, depending on whether a nickname row was added.
				counter += nameOps.size
			}

			// This local function closes over ops and counter, so each item takes exactly one
			// index, in list order.
			fun <T : Any> addData(
				list: List<T>,
				build: (T, Boolean) -> ContentProviderOperation,
			) {
				for (item in list) {
					ops += build(
						item,
						hasBackReference(backReference, counter),
					)
					counter++
				}
			}

			// ---- normal data ----
			addData(contact.phones, InsertOperationFactory(mode, 0))
			addData(contact.emails, InsertOperationFactory(mode, 1))
			addData(contact.addresses, InsertOperationFactory(mode, 2))

			// ---- organizations ----
			for (item in contact.organizations) {
				// Organizations are built directly rather than through addData, but they follow
				// the same one-index-per-item rule.
				val isBackReference = hasBackReference(backReference, counter)
				ops += item.toInsertOperation(rawContactIndex = mode, backReference = isBackReference)
				counter++
			}

			addData(contact.websites, InsertOperationFactory(mode, 3))
			addData(contact.socialMedias, InsertOperationFactory(mode, 4))
			addData(contact.events, InsertOperationFactory(mode, 5))
			addData(contact.relations, InsertOperationFactory(mode, 6))

			// ---- notes ----
			val notes = contact.notes
				.asSequence()
				.filter(ContactLambdas(21))

			// Only notes that pass the filter produce an operation and take an index.
			for (note in notes) {
				ops += note.toInsertOperation(
					rawContactIndex = mode,
					backReference = hasBackReference(backReference, counter),
				)
				counter++
			}

			return ops
		}

		@JvmStatic
		fun hasBackReference(
			backReference: ((Int) -> Boolean)?,
			counter: Int,
		): Boolean {

			// A null predicate means no index gets a back reference.
			return backReference != null &&
					backReference(counter)
		}

		@JvmStatic
		fun buildUpdateOperations(
			@Suppress("unused") resolver: ContentResolver,
			old: Contact,
			new: Contact,
			fields: Set<String>,
			contactId: Long,
		): ArrayList<ContentProviderOperation> {

			// Sections are appended only for exact, case-sensitive names in fields, and unknown
			// names are ignored. The output order is name, the data kinds as listed, then options.
			val oldOptions = old.options
			val ops = ArrayList<ContentProviderOperation>()

			// ---- structured name ----
			val updateName: () -> Unit = NameUpdate(new, old, contactId, ops)

			if ("name" in fields) {
				updateName()
			}

			if ("phone" in fields)
				// Each data kind hands its old list, its new list and contactId to
				// DataDiff.appendChanges, which appends to ops.
				DataDiff.appendChanges(
					ops,
					old.phones,
					new.phones,
					contactId,
					FieldLambdas(5),
					com.cloudwebrtc.webrtc.audio.SameRow(15),
					PhoneInsertOp,
					PhoneUpdateOp,
				)

			if ("email" in fields)
				DataDiff.appendChanges(
					ops,
					old.emails,
					new.emails,
					contactId,
					FieldLambdas(0),
					com.cloudwebrtc.webrtc.audio.SameRow(9),
					EmailInsertOp,
					EmailUpdateOp,
				)

			if ("address" in fields)
				DataDiff.appendChanges(
					ops,
					old.addresses,
					new.addresses,
					contactId,
					ContactLambdas(28),
					com.cloudwebrtc.webrtc.audio.SameRow(7),
					AddressInsertOp,
					AddressUpdateOp,
				)

			if ("organization" in fields)
				DataDiff.appendChanges(
					ops,
					old.organizations,
					new.organizations,
					contactId,
					ContactLambdas(29),
					com.cloudwebrtc.webrtc.audio.SameRow(8),
					OrganizationInsertOp,
					OrganizationUpdateOp,
				)

			if ("website" in fields)
				DataDiff.appendChanges(
					ops,
					old.websites,
					new.websites,
					contactId,
					FieldLambdas(4),
					com.cloudwebrtc.webrtc.audio.SameRow(14),
					WebsiteInsertOp,
					WebsiteUpdateOp,
				)

			if ("socialMedia" in fields)
				DataDiff.appendChanges(
					ops,
					old.socialMedias,
					new.socialMedias,
					contactId,
					FieldLambdas(1),
					com.cloudwebrtc.webrtc.audio.SameRow(10),
					SocialMediaInsertOp,
					SocialMediaUpdateOp,
				)

			if ("event" in fields)
				DataDiff.appendChanges(
					ops,
					old.events,
					new.events,
					contactId,
					FieldLambdas(2),
					com.cloudwebrtc.webrtc.audio.SameRow(12),
					EventInsertOp,
					EventUpdateOp,
				)

			if ("relation" in fields)
				DataDiff.appendChanges(
					ops,
					old.relations,
					new.relations,
					contactId,
					ContactLambdas(27),
					com.cloudwebrtc.webrtc.audio.SameRow(11),
					RelationInsertOp,
					RelationUpdateOp,
				)

			if ("note" in fields)
				DataDiff.appendChanges(
					ops,
					old.notes,
					new.notes,
					contactId,
					FieldLambdas(3),
					com.cloudwebrtc.webrtc.audio.SameRow(13),
					NoteInsertOp,
					NoteUpdateOp,
				)

			// ---- options update ----
			val idRaw = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI,
				old.id.toLong(),
			)

			// The options update targets the Contacts row identified by old.id.
			val builder = ContentProviderOperation.newUpdate(idRaw)

			val newFavorite: Boolean? = new.options?.starred
			val oldFavorite: Boolean? = oldOptions?.starred
			var optionsChanged = false

			val newRingtone: String? = new.options?.ringtone
			val oldRingtone: String? = oldOptions?.ringtone

			var newSendToVoicemail: Boolean? = null
			var oldSendToVoicemail: Boolean? = null

			// An option is written only when it is requested, has changed, and is non-null in the
			// new contact. So old starred=true and new starred=null writes nothing, and options
			// are never cleared to null.
			if ("favorite" in fields &&
				newFavorite != oldFavorite &&
				newFavorite != null
			) {
				builder.withValue("starred", if (newFavorite) 1 else 0)
				optionsChanged = true
			}

			if ("ringtone" in fields &&
				newRingtone != oldRingtone &&
				newRingtone != null
			) {
				builder.withValue("custom_ringtone", newRingtone)
				optionsChanged = true
			}

			// The voicemail values are read only when the field is requested, so they stay null
			// otherwise.
			if ("sendToVoicemail" in fields) {
				newSendToVoicemail = new.options?.sendToVoicemail
				oldSendToVoicemail = oldOptions?.sendToVoicemail

				if (
					newSendToVoicemail != oldSendToVoicemail &&
					newSendToVoicemail != null
				) {
					builder.withValue("send_to_voicemail", if (newSendToVoicemail) 1 else 0)
					optionsChanged = true
				}
			}

			// At most one options operation is appended, always last.
			if (optionsChanged) ops += builder.build()

			return ops
		}

		@JvmStatic
		fun closeQuietly(c: Closeable?) {
			// A null argument is a no-op. RuntimeExceptions from close are rethrown, while checked
			// exceptions such as IOException are swallowed.
			if (c == null) {
				return
			}

			try {
				c.close()
			} catch (e: RuntimeException) {
				throw e
			} catch (ignored: Exception) {
			}
		}

		@JvmStatic
		fun Serializable.toLongArray(): LongArray? {
			// IntArray elements are widened, so [1, 2] becomes [1L, 2L]. A LongArray is returned
			// as the same instance, and any other type yields null.
			return when (this) {
				is IntArray -> {
					LongArray(this.size) { i ->
						this[i].toLong()
					}
				}

				is LongArray -> {
					this
				}

				else -> {
					null
				}
			}
		}

		@JvmStatic
		@Throws(IOException::class)
		fun copyStream(
			input: InputStream,
			output: OutputStream,
		) {
			val buffer = ByteArray(8192)

			// Reads until end of stream in chunks of at most 8192 bytes. Neither stream is flushed
			// or closed.
			while (true) {
				val read = input.read(buffer)

				if (read == -1) {
					break
				}

				output.write(buffer, 0, read)
			}
		}

		// Copies exactly count bytes and fails on any short read; the output stream
		// is left open.
		@JvmStatic
		@Throws(IOException::class)
		fun copyFully(
			input: ByteInputStream,
			output: ByteOutputStream,
			count: Int,
		) {
			var count = count

			val buffer = ByteArray(8192)

			// Each pass requests min(8192, remaining) bytes, so count 10000 reads 8192 and then
			// 1808. A count of zero or less copies nothing.
			while (count > 0) {
				val toRead = buffer.size.coerceAtMost(count)
				val read = input.read(buffer, 0, toRead)

				// Any read shorter than requested throws before its bytes are written, even if
				// more data could follow.
				read == toRead || throw IOException("Failed to copy the given amount of bytes " + "from the inputstream to the output stream.")

				count -= read

				output.write(buffer, 0, read)
			}
		}

		@JvmStatic
		fun deepEquals(
			a: Any?,
			b: Any?,
		): Boolean {

			// Identity also covers both arguments being null; a single null is unequal to
			// anything.
			if (a === b) {
				return true
			}

			if (a == null || b == null) {
				return false
			}

			return when {
				// Primitive arrays of the same kind compare by content. Mixed kinds, such as
				// IntArray against LongArray, fall to the final branch and are unequal.
				a is ByteArray && b is ByteArray -> {
					a.contentEquals(b)
				}

				a is IntArray && b is IntArray -> {
					a.contentEquals(b)
				}

				a is LongArray && b is LongArray -> {
					a.contentEquals(b)
				}

				// Elements use doubleEquals, so 0.0 matches -0.0 and NaN matches NaN. The loop
				// stops at the first mismatch.
				a is DoubleArray && b is DoubleArray -> {
					if (a.size != b.size) {
						false
					} else {
						var allTrue = true
						var i = 0
						while (i < a.size && allTrue) {
							allTrue = doubleEquals(a[i], b[i])
							i++
						}
						allTrue
					}
				}

				a is FloatArray && b is FloatArray -> {
					if (a.size != b.size) {
						false
					} else {
						var allTrue = true
						var i = 0
						while (i < a.size && allTrue) {
							allTrue = floatEquals(a[i], b[i])
							i++
						}
						allTrue
					}
				}

				a is Array<*> && b is Array<*> -> {
					if (a.size != b.size) {
						false
					} else {
						var allTrue = true
						var i = 0
						while (i < a.size && allTrue) {
							allTrue = deepEquals(a[i], b[i])
							i++
						}
						allTrue
					}
				}

				// Lists are compared element by element in iteration order, after the size check.
				a is List<*> && b is List<*> -> {
					if (a.size != b.size) {
						false
					} else {
						var allTrue = true
						val it1 = a.iterator()
						val it2 = b.iterator()
						while (it1.hasNext() && it2.hasNext()) {
							allTrue = deepEquals(it1.next(), it2.next())
							if (!allTrue) {
								break
							}
						}
						allTrue
					}
				}

				a is Map<*, *> && b is Map<*, *> -> {
					if (a.size != b.size) {
						false
					} else {
						var allTrue = true
						// Every entry of a needs a key match in b with a deep-equal value. The
						// search is linear per entry, so the cost grows with the square of the
						// size.
						for ((key, value) in a.entries) {
							// The first entry with an equal key decides.
							val match = b.entries.firstOrNull {
								deepEquals(key, it.key)
							}
							if (match == null || !deepEquals(value, match.value)) {
								allTrue = false
								break
							}
						}
						allTrue
					}
				}

				// Boxed Double and Float follow the same rules. A Double against a Float reaches a
				// == b, so deepEquals(1.0, 1.0f) is false.
				a is Double && b is Double -> {
					doubleEquals(a, b)
				}

				a is Float && b is Float -> {
					floatEquals(a, b)
				}

				else -> a == b
			}
		}

		@JvmStatic
		fun deepHashCode(
			a: Any?,
		): Int {
			// Mirrors deepEquals: contents rather than identity feed the hash, and floating-point
			// values use the same normalized bits.
			return when (a) {
				null -> {
					0
				}

				is ByteArray -> {
					a.contentHashCode()
				}

				is IntArray -> {
					a.contentHashCode()
				}

				is LongArray -> {
					a.contentHashCode()
				}

				is DoubleArray -> {
					var result = 1
					for (element in a) {
						// Uses normalized bits, so arrays differing only in the sign of zero hash
						// alike, matching doubleEquals.
						result = 31 * result + doubleToLong(element).hashCode()
					}
					result
				}

				is FloatArray -> {
					var result = 1
					for (element in a) {
						result = 31 * result + floatToInt(element)
					}
					result
				}

				is Array<*> -> {
					// Arrays and lists use the same 31-based fold, so an Array and a List with
					// equal elements get the same hash.
					var result = 1
					for (element in a) {
						result = 31 * result + deepHashCode(element)
					}
					result
				}

				is List<*> -> {
					var result = 1
					for (element in a) {
						result = 31 * result + deepHashCode(element)
					}
					result
				}

				is Map<*, *> -> {
					// Entry hashes are summed, so the result does not depend on iteration order.
					// An empty map hashes to 0.
					var result = 0
					for ((k, value) in a.entries) {
						// Each entry contributes its value hash XOR 31 times its key hash.
						result += deepHashCode(value) xor (deepHashCode(k) * 31)
					}
					result
				}

				is Double -> {
					doubleToLong(a).hashCode()
				}

				is Float -> {
					floatToInt(a)
				}

				else -> {
					a.hashCode()
				}
			}
		}

		@JvmStatic
		fun doubleEquals(
			a: Double,
			b: Double,
		): Boolean {

			// toBits gives every NaN the same bits, and zeros are normalized first, so 0.0 equals
			// -0.0 and NaN equals NaN.
			return doubleToLong(a) == doubleToLong(b) ||
					a.isNaN() && b.isNaN()
		}

		@JvmStatic
		fun floatEquals(
			a: Float,
			b: Float,
		): Boolean {

			return floatToInt(a) == floatToInt(b) ||
					a.isNaN() && b.isNaN()
		}

		// Treats -0.0 as 0.0.
		private fun doubleToLong(value: Double): Long {
			var value = value

			// 0.0 == -0.0 is true under IEEE comparison, so both map to the bits of +0.0.
			value = if (value == 0.0) {
				0.0
			} else {
				value
			}

			return value.toBits()
		}

		// Treats -0.0f as 0.0f.
		private fun floatToInt(f: Float): Int {
			var f = f

			// Same normalization for Float: both 0f and -0f map to the bits of +0f.
			f = if (f == 0f) {
				0f
			} else {
				f
			}

			return f.toBits()
		}

		@JvmStatic
		@Throws(OperationApplicationException::class, RemoteException::class)
		fun resetContactPhotos(
			resolver: ContentResolver,
			contactId: Long,
			rawContactIds: List<Long>,
		) {

			// First deletes every photo data row of the contact. Failures in applyBatch propagate
			// to the caller.
			val deleteOps = listOf(
				ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
					.withSelection(
						"contact_id = ? AND mimetype = ?",
						arrayOf(
							contactId.toString(),
							ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE,
						),
					)
					.build(),
			)

			if (!deleteOps.isEmpty()) {
				// Batches hold at most 200 operations each.
				for (batch in deleteOps.chunked(200)) {
					resolver.applyBatch(
						ContactsContract.AUTHORITY,
						ArrayList(batch),
					)
				}
			}

			for (rawContactId in rawContactIds) {

				val uri = Uri.withAppendedPath(
					ContentUris.withAppendedId(
						ContactsContract.RawContacts.CONTENT_URI,
						rawContactId,
					),
					ContactsContract.RawContacts.DisplayPhoto.CONTENT_DIRECTORY,
				)

				// Overwrite the display photo with empty content; on failure the row is left alone.
				try {
					// A null descriptor writes nothing, but the delete below is still attempted.
					resolver.openAssetFileDescriptor(
						uri,
						"rw",
					)?.use { afd ->
						afd.createOutputStream().use {
							it.write(ByteArray(0))
						}
					}
				} catch (e: Throwable) {
					// If opening or writing fails, the delete for that raw contact is skipped.
					// Delete failures below are ignored.
					continue
				}

				try {
					resolver.delete(
						uri,
						null,
						null,
					)
				} catch (e: Throwable) {
				}
			}
		}

		@JvmStatic
		fun typeToIndex(type: Int): Int {
			// Maps a single-bit flag to its bit position, so 8 becomes 3 and 512 becomes 9. Zero,
			// combined flags such as 3, and bits above 512 throw.
			return when (type) {
				1 -> 0
				2 -> 1
				4 -> 2
				8 -> 3
				16 -> 4
				32 -> 5
				64 -> 6
				128 -> 7
				256 -> 8
				512 -> 9

				else -> {
					throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type)
				}
			}
		}

		@JvmStatic
		@Throws(GeneralSecurityException::class)
		fun parseKeysetHandle(proto: ByteArray): KeyParameters {

			// Parsing uses an empty extension registry. An IOException is rethrown as
			// GeneralSecurityException, keeping the cause.
			val template = try {
				TemplateMessage.parseFrom(
					proto,
					com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry(),
				)
			} catch (e: IOException) {
				throw GeneralSecurityException(
					"Failed to parse proto",
					e,
				)
			}

			val registry = ParametersRegistry.instance
			val identifier = Identifiers.fromTypeName(template.typeName)
			val serialization = ProtoSerialization(0, template, identifier)

			// Without a registered parser the serialization is kept as is.
			val snapshot = registry.current.get()
			// The check reads a snapshot of the current parser map, keyed by the serialization
			// class and the identifier.
			if (!snapshot.parsers.containsKey(ParserKey(ProtoSerialization::class.java, identifier))) {
				return LegacyParameters(serialization)
			}

			// Otherwise the registered parser builds the parameters.
			return registry.parse(serialization)
		}

		@JvmStatic
		fun putTrimmedString(
			cv: ContentValues,
			key: String,
			value: String?,
		) {

			value ?: return

			// Null, empty and whitespace-only values put nothing and leave any existing key
			// untouched. "  Ann " is stored as "Ann".
			val trimmed = value.trim().takeIf { it.isNotEmpty() } ?: return

			cv.put(key, trimmed)
		}

		@JvmStatic
		fun putTypedLabel(
			cv: ContentValues,
			type: Int,
			label: String,
			typeCode: Int?,
		) {

			cv.put(ContactsContract.Data.DATA2, type)
			// Store a custom label only when one exists and it is for the current type.
			if (label.isNotEmpty() && (typeCode == null || type == typeCode)) {
				// For example, type 3 with typeCode 0 and label "x" writes DATA2 only.
				cv.put(ContactsContract.Data.DATA3, label)
			}
		}

		@JvmStatic
		@Throws(GeneralSecurityException::class)
		fun toSerializedKeyset(
			parameters: KeyParameters,
		): ByteArray {
			// Reverses parseKeysetHandle. Legacy parameters return their stored template bytes,
			// while others go through the registry. Either cast throws ClassCastException if the
			// proto is another type.
			return if (parameters is LegacyParameters) {
				(parameters.serialization.proto as TemplateMessage).toByteArray()
			} else {
				((ParametersRegistry.instance.serialize(parameters) as ProtoSerialization).proto as TemplateMessage).toByteArray()
			}
		}

		@JvmStatic
		fun startsWithPrefix(
			a: ByteArray,
			b: ByteArray?,
		): Boolean {
			// True when b is a prefix of a. A null b, or one longer than a, gives false, and an
			// empty b gives true. For example, a=[1,2,3] with b=[1,2] is true.
			return when {
				b == null ||
						a.size < b.size -> {
					false
				}

				else -> {
					for (i in b.indices) {
						if (a[i] != b[i]) {
							return false
						}
					}

					true
				}
			}
		}

		@JvmStatic
		fun ContentProviderOperation.Builder.setPrimary(
			primary: Boolean?,
		) {
			// Both null and false write 0.
			withValue(
				ContactsContract.Data.IS_PRIMARY,
				if (primary == true) 1 else 0,
			)
		}

		@JvmStatic
		fun ContentProviderOperation.Builder.putOptionalLabel(
			codeLabelPair: Pair<Int, String>,
		) {

			withValue(
				ContactsContract.Data.DATA2,
				codeLabelPair.first,
			)

			// An empty label leaves DATA3 unset on the builder, while DATA2 is always written.
			if (codeLabelPair.second.length > 0) {
				withValue(
					ContactsContract.Data.DATA3,
					codeLabelPair.second,
				)
			}
		}
	}
}
