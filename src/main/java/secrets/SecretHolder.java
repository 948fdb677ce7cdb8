/*
 * Carries key material as one value, kept as given.
 */
package secrets;

/** Secret key material: value is a util.Bytes. */
public final class SecretHolder {
    public final Object value;

    public SecretHolder(int kind, Object value) {
        this.value = value;
    }
}
