/*
 * The built form of a periodic work request, holding the builder's TaskSpec.
 */
package app.crypto;

import app.worker.model.TaskSpec;

public final class PeriodicRequest {
    public final TaskSpec spec;

    public PeriodicRequest(TaskSpec spec) {
        this.spec = spec;
    }
}
