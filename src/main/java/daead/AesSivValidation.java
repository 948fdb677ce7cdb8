/*
 * Rejects AES-SIV parameters before use; the FIPS check runs first, so in FIPS mode even a 64-byte
 * key fails.
 */
package daead;

import java.security.*;

public final class AesSivValidation {
    /** The AES-SIV primitive takes 64-byte keys only, and not in FIPS mode. */
    public static void validate(AesSivParameters parameters) throws GeneralSecurityException {
        if (!app.crypto.FipsCompatibility.isAllowed(1)) {
            throw new GeneralSecurityException("Can not use AES-SIV in FIPS-mode.");
        }
        if (parameters.keySizeBytes != 64) {
            // A 32- or 48-byte size accepted by the parameters builder still fails here.
            throw new InvalidKeyException("invalid key size: " + parameters.keySizeBytes + " bytes; key must have 64 bytes");
        }
    }
}
