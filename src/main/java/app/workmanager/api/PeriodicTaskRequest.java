/*
 * Holds a periodic task's settings as received. Frequency, flex and initial delay are in seconds,
 * and the frequency, being a primitive, is never null. TaskSpec.setPeriod takes milliseconds, so
 * 900 seconds must reach it as 900000.
 */
package app.workmanager.api;

import java.util.Map;

/** A periodic task as the Dart side asks for it; every field but the names and frequency may stay null. */
public final class PeriodicTaskRequest {
    public final String uniqueName;
    public final String taskName;
    public final long frequencySeconds;
    public Long flexSeconds;
    public Map inputData;
    public TaskPayload payload;
    public Long initialDelaySeconds;
    public ConstraintsRequest constraints;
    public BackoffRequest backoff;
    public String tag;
    public ExistingPeriodicBehavior existingPolicy;

    public PeriodicTaskRequest(String uniqueName, String taskName, long frequencySeconds) {
        this.uniqueName = uniqueName;
        this.taskName = taskName;
        this.frequencySeconds = frequencySeconds;
    }
}
