/*
 * Completion state of one task, guarded by the listeners list's lock, which TaskSource also uses;
 * exception stays null on success.
 */
package app.gms.tasks;

import app.gms.api.CompletionListener;
import java.util.ArrayList;

/** The result side of a TaskSource. */
public final class PendingTask {
    public volatile boolean complete;
    public Exception exception;
    final ArrayList<CompletionListener> listeners = new ArrayList<>();

    /** The listener runs once the task completes, at once if it already has. */
    public void addListener(CompletionListener listener) {
        // The check and the add share the lock used by TaskSource.complete, so a listener added
        // during completion is either queued before the flag flips or run right here, outside the
        // lock.
        synchronized (listeners) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }
}
