/*
 * Serves two roles: a holder for a proto key template built by create, and a mutable builder for
 * AES-SIV parameters. In the builder role, callers set value to the variant and call
 * setKeySizeBytes before build. build checks that both are set, then casts value to SivVariant.
 */
package internal;

import java.security.*;

/**
 * Parameters in proto form (create): value holds the proto.KeyData template. As the builder of
 * daead.AesSivParameters, value holds the variant (an app.crypto.siv.SivVariant).
 */
public final class ProtoParametersSerialization implements Serialization {
    public Object value;
    private Integer keySizeBytes;

    public ProtoParametersSerialization(int kind, Object value) {
        this.value = value;
    }

    public static ProtoParametersSerialization create(proto.KeyData template) {
        return new ProtoParametersSerialization(0, template);
    }

    public void setKeySizeBytes(int size) throws InvalidAlgorithmParameterException {
        // Sizes such as 16 or 65 throw at once, before build is reached.
        if (size != 32 && size != 48 && size != 64) {
            throw new InvalidAlgorithmParameterException(String.format(
                    "Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported", size));
        }
        keySizeBytes = size;
    }

    public daead.AesSivParameters build() throws GeneralSecurityException {
        if (keySizeBytes == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if (value == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        // A value of any other type throws ClassCastException here.
        return new daead.AesSivParameters(keySizeBytes, (app.crypto.siv.SivVariant) value);
    }
}
