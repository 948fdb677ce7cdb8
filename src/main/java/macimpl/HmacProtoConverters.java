/*
 * Converts between app enums and proto enums by position in two parallel lists: hashTypes for HMAC
 * hash functions and variants for prefix types. Each conversion finds the index in one list and
 * returns the element at the same index in the other.
 */
package macimpl;

import java.security.GeneralSecurityException;
import java.util.List;
import mac.HmacHashType;
import mac.HmacVariant;
import proto.HashType;
import proto.OutputPrefixType;

public final class HmacProtoConverters {
    public static final HmacProtoConverters hashTypes = new HmacProtoConverters(
            List.of(HashType.SHA1, HashType.SHA224, HashType.SHA256, HashType.SHA384, HashType.SHA512),
            List.of(HmacHashType.SHA1, HmacHashType.SHA224, HmacHashType.SHA256, HmacHashType.SHA384, HmacHashType.SHA512));
    /**
     * Both lists must keep the same length and order; for example, HmacVariant.NO_PREFIX sits at
     * index 3 beside OutputPrefixType.RAW.
     */
    public static final HmacProtoConverters variants = new HmacProtoConverters(
            List.of(OutputPrefixType.TINK, OutputPrefixType.CRUNCHY, OutputPrefixType.LEGACY, OutputPrefixType.RAW),
            List.of(HmacVariant.TINK, HmacVariant.CRUNCHY, HmacVariant.LEGACY, HmacVariant.NO_PREFIX));
    private final List<?> protos;
    private final List<?> values;

    private HmacProtoConverters(List<?> protos, List<?> values) {
        this.protos = protos;
        this.values = values;
    }

    public Object toProto(Object value) throws GeneralSecurityException {
        int index = values.indexOf(value);
        // A value not in the table, such as a proto enum passed to toProto, throws.
        if (index < 0) {
            throw new GeneralSecurityException("Unable to convert object enum: " + value);
        }
        return protos.get(index);
    }

    public Object fromProto(Object proto) throws GeneralSecurityException {
        int index = protos.indexOf(proto);
        if (index < 0) {
            throw new GeneralSecurityException("Unable to convert proto enum: " + proto);
        }
        return values.get(index);
    }
}
