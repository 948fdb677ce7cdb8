/*
 * Producer side of a PendingTask: complete records the outcome under the listeners' lock, then
 * notifies the listeners queued before completion.
 */
package app.gms.tasks;

import app.gms.api.CompletionListener;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class TaskSource {
    public final PendingTask task = new PendingTask();

    /** Completes the task once, with an ApiException unless status succeeded. */
    public void complete(Status status, Object result) {
        PendingTask task = this.task;
        synchronized (task.listeners) {
            if (task.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            task.exception = status.isSuccess() ? null : new ApiException(status);
            task.complete = true;
        }
        // Listeners run on the completing thread after the lock is released; once complete is
        // true, addListener stops queueing.
        for (CompletionListener listener : task.listeners) {
            listener.onComplete(task);
        }
    }
}
