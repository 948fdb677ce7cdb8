/*
 * Holds a one-off task's settings as received. The unique and task names are fixed at construction
 * and everything else is set afterwards. The initial delay is in seconds, while the backoff delay
 * is in milliseconds.
 */
package app.workmanager.api;

import java.util.Map;

/** A one-off task as the Dart side asks for it; every field but the names may stay null. */
public final class OneOffTaskRequest {
    public final String uniqueName;
    public final String taskName;
    public Map inputData;
    public TaskPayload payload;
    public Long initialDelaySeconds;
    public ConstraintsRequest constraints;
    public BackoffRequest backoff;
    public String tag;
    public ExistingWorkBehavior existingPolicy;
    public Boolean expedited;
    public QuotaBehavior outOfQuotaPolicy;

    public OneOffTaskRequest(String uniqueName, String taskName) {
        this.uniqueName = uniqueName;
        this.taskName = taskName;
    }
}
