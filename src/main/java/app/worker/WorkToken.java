/*
 * Wraps the WorkId whose workSpecId the Processor uses as the key of the work it runs or stops.
 */
package app.worker;

import app.worker.model.WorkId;

/** Stands for one start of a work; the Processor runs and stops work by its token. */
public final class WorkToken {
    public final WorkId id;

    public WorkToken(WorkId id) {
        this.id = id;
    }
}
