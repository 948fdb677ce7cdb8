/*
 * Collects a request's input, constraints and expedited settings, and writes them onto a WorkSpec
 * created under a random UUID with the worker class's name.
 */
package app.worker.model;

import androidx.work.OutOfQuotaPolicy;
import androidx.work.impl.model.WorkSpec;

import app.crypto.InputData;
import app.crypto.QuotaPolicy;
import app.crypto.WorkConstraints;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/** The spec of one work request, stored as androidx.work's WorkSpec under a new random id. */
public final class TaskSpec {
    public static final String TAG = "WM-WorkSpec";
    public final WorkSpec work;
    public final Set<String> tags = new LinkedHashSet<>();
    public InputData input;
    public WorkConstraints constraints;
    public boolean expedited;
    public QuotaPolicy quotaPolicy;

    public TaskSpec(Class<?> workerClass) {
        this.work = new WorkSpec(UUID.randomUUID().toString(), workerClass.getName());
    }

    /** Both in milliseconds; WorkSpec keeps them within its minimums. */
    public void setPeriod(long interval, long flex) {
        work.setPeriodic(interval, flex);
    }

    /**
     * Writes onto and returns the same WorkSpec every call, so whatever a caller then sets on it,
     * such as state or enqueue time, stays on this spec. Input and constraints must be set before
     * this is called.
     */
    public WorkSpec toWorkSpec() {
        work.input = input.data;
        work.constraints = constraints.value;
        work.expedited = expedited;
        if (quotaPolicy != null) {
            // Maps by constant name, so each QuotaPolicy name must also exist in OutOfQuotaPolicy
            // or valueOf throws. A null policy keeps the WorkSpec's own policy.
            work.outOfQuotaPolicy = OutOfQuotaPolicy.valueOf(quotaPolicy.name());
        }
        return work;
    }
}
