/*
 * Updates existing Android contacts from argument maps: a list under "contacts" when variant is 0,
 * otherwise one contact under "contact". Each contact must carry metadata naming the properties it
 * was fetched with, and must resolve to raw contact IDs and a stored contact read with those same
 * properties. The stored and incoming contacts are then diffed into provider operations, which are
 * applied in chunks of at most MAX_BATCH_SIZE. Photo bytes are written to the raw contact's
 * display photo after the row operations, and stored photos are reset when no new photo is given.
 * The list path shares its pending operations and abort flag with flushBatch through Ref holders.
 */
package app.contacts2;

import app.crypto.TaggedValue;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import data.ContactsDataSource;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Ref;

import app.flutter.channels.ResultHandler;

import arguments.ArgumentMap;

import base.ContactsOperation;

import app.contacts.ContactOperations;

import mapping.ContactMapper;

import model.Contact;
import model.ContactMetadata;

import queries.ContactAccess;
import queries.ContactQueries;
import queries.RawContactBatch;
import queries.RawContactLookup;

import store.ContactPhotoStore;

/**
 * Contact update operation (single and batch).
 */
public final class ContactUpdateTask extends ContactsOperation {
  /**
   * Upper bound on operations per applyBatch call; also decides when the list path flushes its
   * pending operations.
   */
  private static final int MAX_BATCH_SIZE = 200;

  // 0 updates a list of contacts, any other value a single contact
  public final int variant;

  public ContactUpdateTask(Context context, ExecutorService executor, int variant) {
    super(context, executor);
    this.variant = variant;
  }

  // Applies the collected operations in chunks and starts a new batch; on failure reports the error and sets the abort flag
  public static final void flushBatch(Ref.ObjectRef batchOps, Ref.BooleanRef aborted, ContentResolver resolver,
      ContactUpdateTask task, ResultHandler callback) {
    // Does nothing when nothing is pending or a failure was already reported, so the final flush
    // after an abort neither reapplies operations nor reports twice.
    if (!((List) batchOps.element).isEmpty() && !aborted.element) {
      try {
        List pending = (List) batchOps.element;
        if (!pending.isEmpty()) {
          // Each chunk is a separate applyBatch call, so 450 pending operations become calls of
          // 200, 200 and 50; chunks applied before a failing one stay applied.
          for (Object chunk : CollectionsKt.chunked(pending, MAX_BATCH_SIZE)) {
            resolver.applyBatch(ContactsContract.AUTHORITY,
                new ArrayList<ContentProviderOperation>((List<ContentProviderOperation>) chunk));
          }
        }
      } catch (Exception e) {
        // Setting the flag is what makes the caller's loop stop and return without reporting
        // success.
        task.reportError(callback, "Failed to apply batch: " + e.getMessage());
        aborted.element = true;
      }
      // The pending list is replaced after both success and failure, so operations from a failed
      // flush are never retried.
      batchOps.element = new ArrayList<>();
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public void apply(ArgumentMap args, ResultHandler callback)
      throws OperationApplicationException, RemoteException, IOException {
    // Case 0 handles the list; every other value takes the single-contact path.
    switch (variant) {
      case 0: {
        // Extract contacts list
        List<Map<String, Object>> contactMaps = (List<Map<String, Object>>) args.get("contacts");
        ContentResolver resolver = context.getContentResolver();

        // Parse contacts and extract IDs
        ArrayList<Contact> contacts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contactMaps, 10));
        for (Map<String, Object> contactMap : contactMaps) {
          contacts.add(ContactMapper.fromMap(contactMap));
        }
        // Contacts without an ID are left out of the lookups but stay in contacts, so the update
        // loop reports an error when it reaches one.
        List<String> contactIds = new ArrayList<>();
        for (Contact contact : contacts) {
          if (contact.id != null) {
            contactIds.add(contact.id);
          }
        }

        // Early return for empty list
        if (contactIds.isEmpty()) {
          // A list that is empty, or where no contact has an ID, succeeds without writing
          // anything.
          reportResult(callback, null);
        } else {

          // Validate metadata consistency
          Set expectedProperties;
          if (!contacts.isEmpty()) {
            // The last contact's property set is the reference that every other contact must
            // match, because all rows are read and diffed with one set.
            Contact lastContact = CollectionsKt.last(contacts);
            ContactMetadata metadata = lastContact.metadata;
            if (metadata == null) {
              reportError(callback,
                "Contact must have metadata. Contact must be fetched using getContact() or getAllContacts() before updating."
              );

              return;
            }
            expectedProperties = metadata.keys;
            if (expectedProperties.isEmpty()) {
              reportError(callback,
                "Contact metadata contains no properties. Contact must be fetched with at least one property before updating."
              );

              return;
            }

            // Comparison uses Set.equals, so order does not matter: a reference of {name, phones}
            // accepts {phones, name} but rejects {name}.
            for (Contact contact : CollectionsKt.dropLast(contacts, 1)) {
              ContactMetadata contactMetadata = contact.metadata;
              if (contactMetadata == null) {
                reportError(callback, "Contact must have metadata. Contact must be fetched using getContact() or getAllContacts() before updating.");

                return;
              }
              Set properties = contactMetadata.keys;
              if (properties.isEmpty()) {
                reportError(callback,
                  "Contact metadata contains no properties. Contact must be fetched with at least one property before updating."
                );

                return;
              } else if (!properties.equals(expectedProperties)) {
                reportError(callback,
                  "All contacts must have the same set of properties in metadata. All contacts must be fetched with the same properties parameter."
                );

                return;
              }
            }
          } else {
            expectedProperties = SetsKt.emptySet();
          }

          // Look up raw IDs and contacts
          Map emptyMap = MapsKt.emptyMap();
          Map<String, List> rawIdMap;
          if (contactIds.isEmpty()) {
            rawIdMap = emptyMap;
          } else {
            // Pre-filling every ID with an empty list lets the lookup fill lists in place and lets
            // a still-empty list mark a missing contact; duplicate IDs share one entry.
            LinkedHashMap<String, List> rawIdsByContact = new LinkedHashMap<>();
            rawIdMap = rawIdsByContact;
            for (String id : contactIds) {
              rawIdMap.put(id, new ArrayList<>());
            }
            RawContactLookup lookup = new RawContactLookup(resolver, rawIdsByContact, 1);
            // Look up in chunks of 900 IDs
            for (Object chunk : CollectionsKt.chunked(contactIds, 900)) {
              lookup.invoke(chunk);
            }
          }

          List<String> missingIds = new ArrayList<>();
          for (String id : contactIds) {
            if (!rawIdMap.containsKey(id) || rawIdMap.get(id).isEmpty()) {
              missingIds.add(id);
            }
          }

          if (!missingIds.isEmpty()) {
            // With two missing IDs the message reads "No raw contacts found for contact(s): 12,
            // 40".
            String errorMessage = String.join(", ", missingIds);
            reportError(callback, "No raw contacts found for contact(s): " + errorMessage);
          } else {
            Map<String, Contact> contactMapLookup = emptyMap;
            if (!contactIds.isEmpty()) {
              LinkedHashMap<String, Contact> foundContacts = new LinkedHashMap<>();
              // Query mode, legacy choice and projection all come from the shared property set, so
              // stored contacts are read with exactly the properties the caller fetched.
              c6.QueryMode mode = ContactAccess.modeOf(expectedProperties);
              boolean legacy = ContactQueries.usesLegacy(mode);
              c6.Projection projection = ContactAccess.projectionFor(expectedProperties);
              LinkedHashMap rawIdsById = ContactQueries.queryRawIds(resolver, contactIds, expectedProperties, legacy);
              // If no raw IDs come back, contactMapLookup stays empty and every ID is reported as
              // not found below.
              if (!rawIdsById.isEmpty()) {
                RawContactBatch batch = new RawContactBatch(mode, legacy, resolver, expectedProperties,
                    projection, rawIdsById, rawIdMap, foundContacts);
                // Query in chunks of 900 IDs
                for (Object chunk : CollectionsKt.chunked(contactIds, 900)) {
                  batch.invoke(chunk);
                }
                contactMapLookup = foundContacts;
              }
            }

            List<String> notFoundIds = new ArrayList<>();
            for (String id : contactIds) {
              if (!contactMapLookup.containsKey(id)) {
                notFoundIds.add(id);
              }
            }

            if (!notFoundIds.isEmpty()) {
              String notFoundMessage = String.join(", ", notFoundIds);
              reportError(callback, "Contact(s) not found: " + notFoundMessage);
            } else {
              // Ref holders let the static flushBatch swap this list and set the flag that this
              // loop reads.
              Ref.ObjectRef batchOps = new Ref.ObjectRef();
              batchOps.element = new ArrayList<>();
              ArrayList<Pair<Long, byte[]>> pendingPhotoWrites = new ArrayList<>();
              ArrayList<Pair<Long, List>> contactsNeedingPhotoReset = new ArrayList<>();
              Ref.BooleanRef aborted = new Ref.BooleanRef();

              ContactPhotoStore photoStore = ContactsDataSource.photoStore(resolver);

              for (Contact contact : contacts) {
                // After an abort the method returns without a result; the error has already been
                // reported.
                if (aborted.element) return;

                String id = contact.id;
                // Operations flushed for earlier contacts in the list stay applied when this error
                // stops the loop.
                if (id == null) {
                  reportError(callback, "Contact ID is required for update");
                  aborted.element = true;
                  return;
                }

                // Both lookups are non-null here for any ID, because every ID was already checked
                // to have raw contacts and a stored contact.
                List rawIds = rawIdMap.get(id);
                Contact existing = contactMapLookup.get(id);
                long rawContactId = ContactsDataSource.getOrCreateRawContactId(
                  resolver, existing,
                  id, rawIds, new TaggedValue(7, photoStore)
                );
                ArrayList<ContentProviderOperation> ops = ContactOperations.buildUpdateOperations(resolver, existing,
                    contact, expectedProperties, rawContactId);

                // Flush before adding if this contact's ops would push past the limit
                if (!((Collection) batchOps.element).isEmpty() && ((List) batchOps.element).size() + ops.size() > MAX_BATCH_SIZE) {
                  flushBatch(batchOps, aborted, resolver, this, callback);
                  if (aborted.element) return;
                }

                ((List) batchOps.element).addAll(ops);

                // Primary bytes win over fallback bytes.
                byte[] photoBytes = contact.photo != null
                    ? (contact.photo.primary != null ? contact.photo.primary : contact.photo.fallback)
                    : null;
                if (photoBytes != null) {
                  pendingPhotoWrites.add(new Pair<>(rawContactId, photoBytes));
                } else if (existing.photo != null && (existing.photo.fallback != null || existing.photo.primary != null)) {
                  // The contact ID must parse as a long, or NumberFormatException leaves apply.
                  Long parsedContactId = Long.parseLong(id);
                  contactsNeedingPhotoReset.add(new Pair<>(parsedContactId, rawIds));
                }
              }

              // Applies whatever is left after the last contact.
              flushBatch(batchOps, aborted, resolver, this, callback);
              if (aborted.element) return;

              // Photos are written only after all row operations are applied, so each raw contact
              // ID refers to rows written through the provider.
              for (Pair<Long, byte[]> pw : pendingPhotoWrites) {
                Uri rawUri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, pw.getFirst());
                Uri photoUri = Uri.withAppendedPath(rawUri, ContactsContract.RawContacts.DisplayPhoto.CONTENT_DIRECTORY);
                // A null descriptor skips that photo silently; write failures throw IOException
                // out of apply without a reported error.
                AssetFileDescriptor afd = resolver.openAssetFileDescriptor(photoUri, "rw");
                if (afd != null) {
                  try (AssetFileDescriptor photoFd = afd;
                       FileOutputStream fos = photoFd.createOutputStream()) {
                    fos.write(pw.getSecond());
                  }
                }
              }

              // Each reset gets the parsed contact ID and that contact's raw IDs from the lookup.
              for (Pair<Long, List> entry : contactsNeedingPhotoReset) {
                ContactOperations.resetContactPhotos(resolver, entry.getFirst(), entry.getSecond());
              }

              // Success is reported only after batches, photo writes and resets all finish.
              reportResult(callback, null);
            }
          }
        }
        return;
      }
      default: {
        // The single path runs the same metadata checks as the list path, using this contact's own
        // properties.
        Contact contact = ContactMapper.fromMap((Map) args.get("contact"));
        String contactId = contact.id;
        if (contactId == null) {
          reportError(callback, "Contact ID is required for update");
          return;
        }
        ContactMetadata metadata = contact.metadata;
        if (metadata == null) {
          reportError(callback, "Contact must have metadata. Contact must be fetched using getContact() or getAllContacts() before updating.");
          return;
        }
        Set properties = metadata.keys;
        if (properties.isEmpty()) {
          reportError(callback, "Contact metadata contains no properties. Contact must be fetched with at least one property before updating.");
          return;
        }

        // Look up existing contact
        ContentResolver resolver = context.getContentResolver();
        // An empty raw ID list means nothing exists to update, so the call fails before any query
        // for the stored contact.
        List rawIds = ContactsDataSource.getRawContactIds(resolver, contactId, null);
        if (rawIds.isEmpty()) {
          reportError(callback, "No raw contacts found for contact: " + contactId);
          return;
        }
        // The stored contact is read with the same properties as the incoming one, so the diff
        // covers only fetched fields.
        Contact existing = ContactQueries.queryContact(resolver, contactId,
            properties, null, rawIds, false);
        if (existing == null) {
          reportError(callback, "Contact not found: " + contactId);
          return;
        }

        // Build diff operations and apply
        long rawContactId = ContactsDataSource.getOrCreateRawContactId(resolver, existing, contactId, rawIds,
            new TaggedValue(8, resolver));
        ArrayList<ContentProviderOperation> ops = ContactOperations.buildUpdateOperations(resolver,
            existing, contact, properties, rawContactId);

        // Unlike the list path, applyBatch exceptions here leave apply as thrown exceptions
        // instead of going through reportError.
        if (!ops.isEmpty()) {
          for (Object chunk : CollectionsKt.chunked(ops, MAX_BATCH_SIZE)) {
            resolver.applyBatch(ContactsContract.AUTHORITY,
                new ArrayList<ContentProviderOperation>((List<ContentProviderOperation>) chunk));
          }
        }

        // Photo
        byte[] photoBytes = contact.photo != null
            ? (contact.photo.primary != null ? contact.photo.primary : contact.photo.fallback)
            : null;
        if (photoBytes != null) {
          Uri rawContactUri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId);
          Uri photoUri = Uri.withAppendedPath(rawContactUri, ContactsContract.RawContacts.DisplayPhoto.CONTENT_DIRECTORY);
          // Bytes go straight into the raw contact's display photo file; a null descriptor skips
          // the write.
          AssetFileDescriptor afd = resolver.openAssetFileDescriptor(photoUri, "rw");
          if (afd != null) {
            try (AssetFileDescriptor photoFd = afd;
                 FileOutputStream fos = photoFd.createOutputStream()) {
              fos.write(photoBytes);
            }
          }
        } else if (existing.photo != null && (existing.photo.fallback != null || existing.photo.primary != null)) {
          // Same reset rule as the list path: no new photo while a stored one exists.
          ContactOperations.resetContactPhotos(resolver, Long.parseLong(contactId), rawIds);
        }

        // Reached only when the operations and the photo step finish without throwing.
        reportResult(callback, null);
        return;
      }
    }
  }
}
