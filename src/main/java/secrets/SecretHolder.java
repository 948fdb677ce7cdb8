package secrets;

/** Secret key material: value is a util.Bytes; kind is the tag its creator gives it. */
public final class SecretHolder {
    public final int kind;
    public final Object value;

    public SecretHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
