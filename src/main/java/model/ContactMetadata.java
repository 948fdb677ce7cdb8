/*
 * RawContactBatch gives every contact it reads the same property set object it was handed.
 */
package model;

import java.util.Set;

/** keys: the properties the contact was fetched with. */
public final class ContactMetadata {
    public final Set<String> keys;

    public ContactMetadata(Set<String> keys) {
        this.keys = keys;
    }
}
