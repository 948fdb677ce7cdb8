/*
 * Wraps a Tink Keyset proto; entries returns the proto's key list as getKeyList gives it.
 */
package app.crypto.proto;

import java.util.List;

public final class KeysetData {
    public final com.google.crypto.tink.proto.Keyset keyset;

    public KeysetData(com.google.crypto.tink.proto.Keyset keyset) {
        this.keyset = keyset;
    }

    public List<com.google.crypto.tink.proto.Keyset.Key> entries() {
        return keyset.getKeyList();
    }
}
