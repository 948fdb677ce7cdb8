/*
 * Builds a deterministic AEAD from an AES-SIV key and gives the legacy wrapper base a copy of the
 * output prefix bytes.
 */
package subtle;

import java.security.GeneralSecurityException;
import util.Bytes;

public final class AesSiv extends daeadimpl.LegacyFullDeterministicAead {
    public AesSiv(byte[] key, Bytes outputPrefix) throws GeneralSecurityException {
        super(new com.google.crypto.tink.subtle.AesSiv(key), null, outputPrefix.toByteArray());
    }
}
