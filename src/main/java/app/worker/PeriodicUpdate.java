/*
 * Updates a stored periodic work in place for the UPDATE policy, or falls back to a REPLACE
 * enqueue when nothing under the name is live. invoke reads the work under the name and refuses
 * chains. It then, in one transaction, swaps the stored spec for the request's while carrying over
 * the counters of the running schedule.
 */
package app.worker;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;

import app.crypto.ExistingPolicy;
import app.crypto.PeriodicRequest;

import java.util.Collections;
import java.util.List;

/**
 * Applies the UPDATE policy to the periodic work under name: the stored work keeps its id,
 * state, run and period counts and next-schedule override, and takes the new request's spec and
 * tags, one generation on. With no work (or only cancelled work) stored, the request is enqueued
 * instead.
 */
public final class PeriodicUpdate implements tasks.Block {
    public final WorkService service;
    public final String name;
    public final PeriodicRequest request;

    public PeriodicUpdate(WorkService service, String name, PeriodicRequest request, int kind) {
        this.service = service;
        this.name = name;
        this.request = request;
    }

    @Override
    public void invoke() {
        WorkDatabase database = service.database;
        List<WorkSpec.IdAndState> existing = database.workSpecDao().getWorkSpecIdAndStatesForName(name);
        // Two or more works under the name form a chain, which UPDATE can't map onto a single
        // spec.
        if (existing.size() > 1) {
            throw new UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.");
        }
        // A cancelled work is replaced rather than updated: REPLACE deletes it and stores the
        // request as new work under a new random id.
        if (existing.isEmpty() || existing.get(0).state == WorkInfo.State.CANCELLED) {
            new Continuation(service, name, ExistingPolicy.REPLACE, Collections.singletonList(request), 0).invoke();
            return;
        }
        String id = existing.get(0).id;
        database.runInTransaction(() -> {
            WorkSpec old = database.workSpecDao().getWorkSpec(id);
            // This is thrown before any write, so the transaction leaves the stored work
            // untouched.
            if (!old.isPeriodic()) {
                throw new UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.");
            }
            WorkSpec updated = new WorkSpec(id, request.spec.toWorkSpec());
            updated.state = old.state;
            updated.runAttemptCount = old.runAttemptCount;
            // The update keeps the old enqueue time rather than stamping the current one, as
            // Continuation does for new work.
            updated.lastEnqueueTime = old.lastEnqueueTime;
            updated.setPeriodCount(old.getPeriodCount());
            updated.setNextScheduleTimeOverride(old.getNextScheduleTimeOverride());
            updated.setNextScheduleTimeOverrideGeneration(old.getNextScheduleTimeOverrideGeneration());
            database.workSpecDao().updateWorkSpec(updated);
            // The copy wrote generation 0: count up to one past the old generation.
            for (int generation = 0; generation <= old.getGeneration(); generation++) {
                database.workSpecDao().incrementGeneration(id);
            }
            // Tags are replaced, not merged: the old ones are deleted before the request's tags
            // are inserted.
            database.workTagDao().deleteByWorkSpecId(id);
            database.workTagDao().insertTags(id, request.spec.tags);
        });
    }
}
