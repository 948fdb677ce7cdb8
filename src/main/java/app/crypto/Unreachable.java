/*
 * fail always throws IllegalStateException, so it never returns normally.
 */
package app.crypto;

/** Marks a path this build never takes, such as a registered InstanceCreator. */
public final class Unreachable {
    public static void fail() {
        throw new IllegalStateException("Unreachable code reached");
    }
}
