/*
 * Collects HMAC settings in public mutable fields and checks them all at once in build, which
 * returns immutable HmacParameters or throws.
 */
package builders;

import java.security.InvalidAlgorithmParameterException;
import mac.HmacHashType;
import mac.HmacParameters;
import mac.HmacVariant;

public final class HmacParametersBuilder {
    public Integer keySizeBytes;
    public Integer tagSizeBytes;
    public HmacHashType hashType;
    public HmacVariant variant = HmacVariant.NO_PREFIX;

    /** Keys of at least 16 bytes; tags of at least 10 bytes and at most the hash's length. */
    public HmacParameters build() throws InvalidAlgorithmParameterException {
        // The null checks come first, so the short-circuit stops before any Integer is unboxed.
        // For example, SHA256 allows tags of 10 to 32 bytes, so 33 is rejected.
        if (keySizeBytes == null || tagSizeBytes == null || hashType == null || variant == null || keySizeBytes < 16
                || tagSizeBytes < 10 || tagSizeBytes > hashType.maxTagSizeBytes) {
            throw new InvalidAlgorithmParameterException("Invalid HMAC parameters: key size " + keySizeBytes
                    + ", tag size " + tagSizeBytes + ", " + hashType + ", " + variant);
        }
        return new HmacParameters(keySizeBytes, tagSizeBytes, hashType, variant);
    }
}
