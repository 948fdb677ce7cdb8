/*
 * Wraps a proto key serialization as a key and checks key-material access in the constructor
 * before storing it, so no instance exists unless the check passes.
 */
package internal;

import java.security.GeneralSecurityException;
import proto.KeyMaterialType;

public final class LegacyProtoKey implements keys.Key {
    public final ProtoKeySerialization serialization;

    public LegacyProtoKey(ProtoKeySerialization serialization) throws GeneralSecurityException {
        ensureAccessible(serialization);
        this.serialization = serialization;
    }

    /** Secret (symmetric) key material needs secret key access; the app holds Tink's insecure access. */
    public static void ensureAccessible(ProtoKeySerialization serialization) throws GeneralSecurityException {
        // Only symmetric material is checked; other material types pass without a check.
        if (serialization.keyMaterialType == KeyMaterialType.SYMMETRIC) {
            com.google.crypto.tink.SecretKeyAccess.requireAccess(com.google.crypto.tink.InsecureSecretKeyAccess.get());
        }
    }
}
