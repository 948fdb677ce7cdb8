/*
 * Lets Java callers reach Kotlin's standard closeFinally helper through a static method on this
 * abstract base.
 */
package base;

import java.io.Closeable;

/** The state of a running operation; subclasses say which. */
public abstract class OperationState {
    /** Closes c, adding a failure of close to cause as suppressed when cause is set. */
    public static void closeFinally(Closeable c, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(c, cause);
    }
}
