/*
 * Each builder creates one TaskSpec for the worker class, and every setter writes straight into it
 * and returns the builder for chaining. tags is the spec's own tag set, so adding to it tags the
 * spec; subclasses choose what build wraps the spec in.
 */
package app.crypto;

import androidx.work.BackoffPolicy;

import app.worker.model.TaskSpec;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Builds the spec of one work request: its worker, input, delay, constraints, backoff and tags. */
public abstract class RequestBuilder {
    public final TaskSpec spec;
    public final Set<String> tags;

    protected RequestBuilder(Class<?> workerClass) {
        this.spec = new TaskSpec(workerClass);
        this.tags = spec.tags;
    }

    public RequestBuilder setInitialDelay(long seconds) {
        // Seconds are stored as milliseconds: 30 becomes 30000.
        spec.work.initialDelay = TimeUnit.SECONDS.toMillis(seconds);
        return this;
    }

    /** The delay is in milliseconds; the stored spec keeps it within WorkSpec's bounds. */
    public RequestBuilder setBackoff(BackoffMode mode, long delayMillis) {
        // The mode's name picks the same-named BackoffPolicy, so EXPONENTIAL maps to
        // BackoffPolicy.EXPONENTIAL.
        spec.work.backoffPolicy = BackoffPolicy.valueOf(mode.name());
        spec.work.setBackoffDelayDuration(delayMillis);
        return this;
    }

    public abstract Object build();
}
