/*
 * Stores new work under a unique name in one database transaction. The states of the work already
 * stored under that name decide whether that work is kept, deleted, or made a prerequisite of the
 * new work. invoke reads the existing ids and states first, then applies the policy, then turns
 * each request into a WorkSpec and stores it with its dependencies, tags and name row.
 */
package app.worker;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Dependency;
import androidx.work.impl.model.WorkName;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import app.crypto.ExistingPolicy;
import app.crypto.OneTimeRequest;
import app.crypto.Operations;
import app.crypto.PeriodicRequest;
import app.worker.model.TaskSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Enqueues the requests as unique work under name. KEEP leaves unfinished work of that
 * name alone; REPLACE (and KEEP over finished work) deletes the stored work first;
 * APPEND_OR_REPLACE makes the new work wait (BLOCKED) for the unfinished work, or replaces it
 * when some of it failed or was cancelled.
 */
public final class Continuation implements tasks.Block {
    public final WorkService service;
    public final String name;
    public final ExistingPolicy policy;
    public final List requests;

    public Continuation(WorkService service, String name, ExistingPolicy policy, List requests, int kind) {
        this.service = service;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    /** Runs on the serial executor; the operation completes once the work is stored. */
    public Operations enqueue() {
        // The operation's name carries the policy, for example EnqueueRunnable_REPLACE.
        return android.support.v4.media.session.a_2.launchOperation(service.configuration.workContext, "EnqueueRunnable_" + policy,
                service.taskExecutor.serialExecutor, this);
    }

    @Override
    public void invoke() {
        WorkDatabase database = service.database;
        // All reads, deletes and inserts share one transaction, so a failing insert leaves the
        // stored work under the name as it was.
        database.runInTransaction(() -> {
            WorkSpecDao dao = database.workSpecDao();
            List<WorkSpec.IdAndState> existing = dao.getWorkSpecIdAndStatesForName(name);
            ArrayList<String> unfinished = new ArrayList<>();
            boolean broken = false;
            // Splits the stored work in two. Unfinished ids become prerequisites, and a finished
            // state other than SUCCEEDED (that is, FAILED or CANCELLED) marks the chain broken.
            for (WorkSpec.IdAndState work : existing) {
                if (!work.state.isFinished()) {
                    unfinished.add(work.id);
                } else if (work.state != WorkInfo.State.SUCCEEDED) {
                    broken = true;
                }
            }
            // KEEP with unfinished work stores nothing, while KEEP with only finished work falls
            // through and replaces it.
            if (policy == ExistingPolicy.KEEP && !unfinished.isEmpty()) {
                return;
            }
            // Example: stored A is RUNNING and B is SUCCEEDED. REPLACE deletes both and the new
            // work starts fresh. APPEND_OR_REPLACE keeps both and makes the new work wait on A.
            // Had B FAILED instead, APPEND_OR_REPLACE would delete both.
            if (policy != ExistingPolicy.APPEND_OR_REPLACE || broken) {
                for (WorkSpec.IdAndState work : existing) {
                    dao.delete(work.id);
                }
                // Deleted ids can't be prerequisites, so the new work must be neither blocked by
                // them nor linked to them.
                unfinished.clear();
            }
            // Each element must be a PeriodicRequest or a OneTimeRequest; anything else fails the
            // cast and rolls back the transaction.
            for (Object request : requests) {
                TaskSpec task = request instanceof PeriodicRequest ? ((PeriodicRequest) request).spec
                        : ((OneTimeRequest) request).spec;
                WorkSpec spec = task.toWorkSpec();
                spec.lastEnqueueTime = System.currentTimeMillis();
                // Every request of this call waits on all the unfinished work, not on each other.
                // Without unfinished work, a spec keeps its own state.
                if (!unfinished.isEmpty()) {
                    spec.state = WorkInfo.State.BLOCKED;
                }
                dao.insertWorkSpec(spec);
                for (String prerequisite : unfinished) {
                    database.dependencyDao().insertDependency(new Dependency(spec.id, prerequisite));
                }
                database.workTagDao().insertTags(spec.id, task.tags);
                // Linking the new id to the name is what later lookups by name find, such as the
                // next enqueue or a status query.
                database.workNameDao().insert(new WorkName(name, spec.id));
            }
        });
    }
}
