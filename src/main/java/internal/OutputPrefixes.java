/*
 * Builds the byte prefix placed before a key's outputs; forKey also checks that the key's size and
 * id requirement agree with its variant.
 */
package internal;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import util.Bytes;

/** The bytes a key's outputs start with: 0x01 (TINK) or 0x00 (LEGACY, CRUNCHY) and the big-endian key id. */
public final class OutputPrefixes {
    public static final Bytes EMPTY = Bytes.copyFrom(new byte[0]);

    public static Bytes tink(Integer id) {
        // Five bytes: the marker, then the id in ByteBuffer's default big-endian order. For
        // example, id 258 gives 01 00 00 01 02.
        return Bytes.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(id).array());
    }

    public static Bytes legacy(Integer id) {
        return Bytes.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(id).array());
    }

    /**
     * The prefix of a key whose variant is named TINK, CRUNCHY, LEGACY or NO_PREFIX; only NO_PREFIX
     * takes no id requirement, and the key's size must match its parameters.
     */
    public static Bytes forKey(Object variant, Integer id, boolean sizeMatches) throws GeneralSecurityException {
        if (!sizeMatches) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        // Variants are matched by name, so any enum with these constant names works; a variant
        // named neither NO_PREFIX nor TINK gets the legacy prefix.
        boolean raw = variant.toString().equals("NO_PREFIX");
        if (raw != (id == null)) {
            throw new GeneralSecurityException(raw ? "For given Variant NO_PREFIX the value of idRequirement must be null"
                    : "Cannot create key without ID requirement with parameters with ID requirement");
        }
        return raw ? EMPTY : variant.toString().equals("TINK") ? tink(id) : legacy(id);
    }
}
