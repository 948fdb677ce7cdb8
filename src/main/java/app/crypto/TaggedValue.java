package app.crypto;

/** A value tagged with the role it plays: kind 7 an account (store.ContactPhotoStore), kind 8 a ContentResolver. */
public final class TaggedValue {
    public final int kind;
    public final Object value;

    public TaggedValue(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
