/*
 * RawContactBatch builds it with at most one of the two arrays null.
 */
package model;

/** primary: the full-size display photo; fallback: the thumbnail. */
public final class ContactPhoto {
    public final byte[] primary;
    public final byte[] fallback;

    public ContactPhoto(byte[] primary, byte[] fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }
}
