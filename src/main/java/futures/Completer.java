/*
 * Gives callers set and setException to finish the PendingResult held in result, which readers
 * observe.
 */
package futures;

import app.concurrent.PendingResult;

/** Completes its result exactly once, with a value or with a failure. */
public final class Completer {
    public final PendingResult result = new PendingResult();

    public void set(Object value) {
        result.complete(value);
    }

    public void setException(Throwable failure) {
        result.completeExceptionally(failure);
    }
}
