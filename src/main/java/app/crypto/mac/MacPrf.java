/*
 * compute checks the requested length against the Mac's tag length before keying it, so an
 * oversized request fails before any tag is computed. Every exception, checked ones included,
 * leaves through errors.Errors.sneakyThrow without compute declaring it.
 */
package app.crypto.mac;

import java.security.*;
import java.util.Arrays;
import javax.crypto.Mac;

/** A PRF over a JCE Mac (a fresh one per call, from the provider if one is given): the leading outputLength bytes of the Mac's tag. */
public final class MacPrf implements app.crypto.prf.Prf {
    private final String algorithm;
    private final Key key;
    private final Provider provider;

    public MacPrf(String algorithm, Key key, Provider provider) {
        this.algorithm = algorithm;
        this.key = key;
        this.provider = provider;
    }

    @Override
    public byte[] compute(int outputLength, byte[] data) {
        try {
            // JCE Mac objects keep state between calls, so a fresh one per call keeps concurrent
            // callers apart.
            Mac mac = provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
            // For HmacSHA256 the tag is 32 bytes: 16 returns its first half, 33 throws.
            if (outputLength > mac.getMacLength()) {
                throw new InvalidAlgorithmParameterException("outputLength must not be larger than " + mac.getMacLength());
            }
            mac.init(key);
            // copyOf truncates to outputLength; 0 gives an empty array and a negative length
            // throws NegativeArraySizeException.
            return Arrays.copyOf(mac.doFinal(data), outputLength);
        } catch (Exception e) {
            throw errors.Errors.sneakyThrow(e);
        }
    }
}
