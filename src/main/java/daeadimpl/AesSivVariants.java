/*
 * Converts between the AES-SIV variant enum and the proto output prefix type in both directions.
 * The mapping isn't a round trip: a LEGACY proto becomes CRUNCHY and converts back as CRUNCHY.
 */
package daeadimpl;

import app.crypto.siv.SivVariant;
import java.security.GeneralSecurityException;
import proto.OutputPrefixType;

/** AES-SIV variants and output prefix types; LEGACY reads as CRUNCHY. */
public final class AesSivVariants {
    public static OutputPrefixType toOutputPrefixType(SivVariant variant) {
        // The switch expression covers every constant with no default, so adding a variant stops
        // compilation until it is mapped.
        return switch (variant) {
            case TINK -> OutputPrefixType.TINK;
            case CRUNCHY -> OutputPrefixType.CRUNCHY;
            case NO_PREFIX -> OutputPrefixType.RAW;
        };
    }

    public static SivVariant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return SivVariant.TINK;
            case CRUNCHY:
            case LEGACY:
                return SivVariant.CRUNCHY;
            case RAW:
                return SivVariant.NO_PREFIX;
            default:
                // Other values are reported by their proto number.
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }
}
