/*
 * Turns an AES-CMAC or HMAC key into a PRF-based MAC. The two key constructors read the raw key
 * bytes and build the matching PRF: AES-CMAC directly, or HMAC through JCE under the algorithm
 * "HMAC" plus the hash type's string form. Both then hand that PRF to the first constructor. It
 * truncates the PRF output to the tag size and maps the variant to a proto output prefix type
 * through the HMAC converters, for both key kinds, before calling the legacy base.
 */
package subtle;

import com.google.crypto.tink.prf.Prf;
import com.google.crypto.tink.subtle.PrfAesCmac;
import com.google.crypto.tink.subtle.PrfHmacJce;
import com.google.crypto.tink.subtle.PrfMac;
import java.security.GeneralSecurityException;
import javax.crypto.spec.SecretKeySpec;
import mac.HmacVariant;
import proto.OutputPrefixType;
import util.Bytes;

/** The MAC of an AES-CMAC or HMAC key (Tink's PrfMac), its tags starting with the key's output prefix. */
public class KeyedMac extends macimpl.LegacyFullMac {
    public KeyedMac(Prf prf, int tagSizeBytes, Bytes prefix, HmacVariant variant) throws GeneralSecurityException {
        super(new PrfMac(prf, tagSizeBytes), (OutputPrefixType) macimpl.HmacProtoConverters.variants.toProto(variant),
                prefix.toByteArray());
    }

    public KeyedMac(mac.AesCmacKey key) throws GeneralSecurityException {
        this(new PrfAesCmac(((Bytes) key.keyBytes.value).toByteArray()), key.parameters.tagSizeBytes,
                key.outputPrefix, key.parameters.variant);
    }

    public KeyedMac(mac.HmacKey key) throws GeneralSecurityException {
        this(new PrfHmacJce("HMAC" + key.parameters.hashType,
                new SecretKeySpec(((Bytes) key.keyBytes.value).toByteArray(), "HMAC")),
                key.parameters.tagSizeBytes, key.outputPrefix, key.parameters.variant);
    }
}
