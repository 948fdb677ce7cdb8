/*
 * getNumber returns the ordinal, which Message.set also sends as the proto number.
 */
package proto;

/** Tink's OutputPrefixType; the ordinal is the proto number. */
public enum OutputPrefixType {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY;

    public int getNumber() {
        return ordinal();
    }
}
