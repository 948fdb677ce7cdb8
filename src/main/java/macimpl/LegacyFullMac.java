/*
 * Wraps a raw MAC so that tags start with the key prefix; verification recomputes the full tag,
 * prefix included, and compares it to the given one.
 */
package macimpl;

import com.google.crypto.tink.subtle.Bytes;
import java.security.*;
import proto.OutputPrefixType;

/** A raw MAC whose tags carry the key's output prefix; LEGACY keys MAC the data with 0x00 appended. */
public class LegacyFullMac implements tink.Mac {
    private final com.google.crypto.tink.Mac inner;
    public final OutputPrefixType outputPrefixType;
    private final byte[] prefix;

    public LegacyFullMac(com.google.crypto.tink.Mac inner, OutputPrefixType outputPrefixType, byte[] prefix) {
        this.inner = inner;
        this.outputPrefixType = outputPrefixType;
        this.prefix = prefix;
    }

    @Override
    public byte[] computeMac(byte[] data) throws GeneralSecurityException {
        // Only the MAC input changes for LEGACY; the prefix is prepended the same way for every
        // type.
        return Bytes.concat(prefix, inner.computeMac(
                outputPrefixType == OutputPrefixType.LEGACY ? Bytes.concat(data, new byte[1]) : data));
    }

    @Override
    public void verifyMac(byte[] tag, byte[] data) throws GeneralSecurityException {
        // MessageDigest.isEqual compares the full arrays, so a tag missing its prefix fails.
        if (!MessageDigest.isEqual(computeMac(data), tag)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }
}
