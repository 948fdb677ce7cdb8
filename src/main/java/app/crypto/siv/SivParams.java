/*
 * Passes the key size in bytes and the prefix variant straight to daead.AesSivParameters.
 */
package app.crypto.siv;

public final class SivParams extends daead.AesSivParameters {
    public SivParams(int keySizeBytes, SivVariant variant) {
        super(keySizeBytes, variant);
    }
}
