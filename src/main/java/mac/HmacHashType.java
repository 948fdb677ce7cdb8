/*
 * Hash functions for HMAC, each with its digest length as the largest allowed tag size.
 */
package mac;

public enum HmacHashType {
    SHA1(20), SHA224(28), SHA256(32), SHA384(48), SHA512(64);

    public final int maxTagSizeBytes;

    HmacHashType(int maxTagSizeBytes) {
        this.maxTagSizeBytes = maxTagSizeBytes;
    }
}
