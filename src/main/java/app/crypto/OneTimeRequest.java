/*
 * The built form of a one-time work request, holding the builder's TaskSpec.
 */
package app.crypto;

import app.worker.model.TaskSpec;

public final class OneTimeRequest {
    public final TaskSpec spec;

    public OneTimeRequest(TaskSpec spec) {
        this.spec = spec;
    }
}
