/*
 * Takes the kind number first and then the object it tags.
 */
package app.crypto;

/** The account (kind 7) or resolver (kind 8) a missing raw contact would be made with; the callers never miss one. */
public final class TaggedValue {
    public TaggedValue(int kind, Object value) {
    }
}
