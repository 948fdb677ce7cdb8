/*
 * Called with the finished task by PendingTask.addListener or TaskSource.complete; task.exception
 * tells failure from success.
 */
package app.gms.api;

import app.gms.tasks.PendingTask;

public interface CompletionListener {
    void onComplete(PendingTask task);
}
