/*
 * Immutable AES-CMAC settings validated in the constructor, so every instance already has an
 * allowed key size, tag size and variant; equality compares all three.
 */
package mac;

import java.security.InvalidAlgorithmParameterException;
import java.util.Objects;

public final class AesCmacParameters implements tink.Parameters {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final HmacVariant variant;

    /** Keys of 16 or 32 bytes, tags of 10 to 16 bytes. */
    public AesCmacParameters(Integer keySizeBytes, Integer tagSizeBytes, HmacVariant variant)
            throws InvalidAlgorithmParameterException {
        // && binds tighter than ||, so the key check reads as "neither 16 nor 32", and nulls are
        // tested first to stop unboxing. For example, a 24-byte key or a 17-byte tag throws.
        if (keySizeBytes == null || tagSizeBytes == null || variant == null || keySizeBytes != 16 && keySizeBytes != 32
                || tagSizeBytes < 10 || tagSizeBytes > 16) {
            throw new InvalidAlgorithmParameterException(
                    "Invalid AES-CMAC parameters: key size " + keySizeBytes + ", tag size " + tagSizeBytes + ", " + variant);
        }
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }

    public static androidx.lifecycle.m0_2 builder() {
        return new androidx.lifecycle.m0_2(2, false);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AesCmacParameters p && p.keySizeBytes == keySizeBytes && p.tagSizeBytes == tagSizeBytes
                && p.variant == variant;
    }

    @Override
    public int hashCode() {
        return Objects.hash(keySizeBytes, tagSizeBytes, variant);
    }
}
