/*
 * Holds an AES-CMAC key with its parameters, secret bytes and id requirement, deriving the output
 * prefix once at construction.
 */
package mac;

import java.security.GeneralSecurityException;
import secrets.SecretHolder;
import util.Bytes;

public final class AesCmacKey implements keys.Key {
    public final AesCmacParameters parameters;
    public final SecretHolder keyBytes;
    public final Integer idRequirement;
    public final Bytes outputPrefix;

    public AesCmacKey(AesCmacParameters parameters, SecretHolder keyBytes, Integer idRequirement)
            throws GeneralSecurityException {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
        // Throws when the secret's length differs from parameters.keySizeBytes or when the id
        // requirement doesn't fit the variant.
        this.outputPrefix = internal.OutputPrefixes.forKey(parameters.variant, idRequirement,
                ((Bytes) keyBytes.value).size() == parameters.keySizeBytes);
    }
}
