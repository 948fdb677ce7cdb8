/*
 * Reads raw contacts' display photos from the contacts provider. displayPhotoUri appends the
 * display-photo directory to the raw contact's URI, and readDisplayPhoto reads that file whole.
 */
package store;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.provider.ContactsContract.RawContacts;

import java.io.IOException;
import java.io.InputStream;

/** The account raw contacts are stored in (both null for the device's local one), and the raw contacts' display photos. */
public final class ContactPhotoStore {
    public final String accountType;
    public final String accountName;

    public ContactPhotoStore(String accountType, String accountName) {
        this.accountType = accountType;
        this.accountName = accountName;
    }

    public static Uri displayPhotoUri(long rawContactId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId),
                RawContacts.DisplayPhoto.CONTENT_DIRECTORY);
    }

    /** The raw contact's display photo, or null when it has none. */
    public static byte[] readDisplayPhoto(ContentResolver resolver, long rawContactId) {
        // Resources close in reverse order, so the stream closes before the descriptor.
        try (AssetFileDescriptor afd = resolver.openAssetFileDescriptor(displayPhotoUri(rawContactId), "r");
             InputStream in = afd.createInputStream()) {
            byte[] bytes = in.readAllBytes();
            // An empty file also counts as no photo.
            return bytes.length == 0 ? null : bytes;
        } catch (IOException e) {
            return null;
        }
    }
}
