/*
 * Value type for AES-SIV key size and variant; equals and hashCode compare both, so equal settings
 * are interchangeable as map keys.
 */
package daead;

import app.crypto.siv.SivVariant;
import java.util.Objects;

public class AesSivParameters implements tink.Parameters {
    public final int keySizeBytes;
    public final SivVariant variant;

    public AesSivParameters(int keySizeBytes, SivVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    public static internal.ProtoParametersSerialization builder() {
        // The builder starts with no variant (value null) and no key size, and its build throws
        // until both are set.
        return new internal.ProtoParametersSerialization(1, null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AesSivParameters p && p.keySizeBytes == keySizeBytes && p.variant == variant;
    }

    @Override
    public int hashCode() {
        return Objects.hash(keySizeBytes, variant);
    }
}
