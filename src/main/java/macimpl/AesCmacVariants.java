/*
 * Maps AES-CMAC variants to output prefix types and back through the shared HmacProtoConverters
 * table, so LEGACY stays distinct in both directions.
 */
package macimpl;

import java.security.GeneralSecurityException;
import mac.HmacVariant;
import proto.OutputPrefixType;

public final class AesCmacVariants {
    public static OutputPrefixType toOutputPrefixType(HmacVariant variant) throws GeneralSecurityException {
        return (OutputPrefixType) HmacProtoConverters.variants.toProto(variant);
    }

    public static HmacVariant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        return (HmacVariant) HmacProtoConverters.variants.fromProto(type);
    }
}
