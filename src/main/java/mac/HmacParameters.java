/*
 * Immutable HMAC settings compared by value; the constructor checks nothing, so builder() is the
 * path that enforces the size and tag limits.
 */
package mac;

import java.util.Objects;

public final class HmacParameters implements tink.Parameters {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final HmacHashType hashType;
    public final HmacVariant variant;

    /**
     * Accepts any values; the limits are kept by HmacParametersBuilder.build, which calls this
     * only after its checks pass.
     */
    public HmacParameters(int keySizeBytes, int tagSizeBytes, HmacHashType hashType, HmacVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.hashType = hashType;
        this.variant = variant;
    }

    public static builders.HmacParametersBuilder builder() {
        return new builders.HmacParametersBuilder();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HmacParameters p && p.keySizeBytes == keySizeBytes && p.tagSizeBytes == tagSizeBytes
                && p.hashType == hashType && p.variant == variant;
    }

    @Override
    public int hashCode() {
        return Objects.hash(keySizeBytes, tagSizeBytes, hashType, variant);
    }
}
