/*
 * Marks a failed outcome; instances carry no fields.
 */
package result;

/** A failed result. */
public final class Failure {
    public Failure(Throwable exception) {
    }
}
