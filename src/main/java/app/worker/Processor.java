/*
 * Tracks the BackgroundWorker of each running work by id, in a map guarded by its own lock, and
 * moves the stored state through RUNNING to the outcome. startWork claims the id under the lock,
 * marks it RUNNING and starts the worker. The worker's completion is queued on the task executor,
 * where finish records the outcome in one transaction. stopWork takes the id out of the map, so a
 * completion that arrives later finds another worker or none and is dropped.
 */
package app.worker;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import app.crypto.WorkContext;

import dev.fluttercommunity.workmanager.BackgroundWorker;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Runs stored work: a start runs the work's BackgroundWorker with its input and records the
 * outcome as the work's state (a periodic work goes back to ENQUEUED for its next period; a
 * succeeded one-off work releases the work waiting on it, a failed one fails it and the work
 * waiting on that, in turn). Call it on a background thread.
 */
public final class Processor {
    public final WorkService service;
    final HashMap<String, BackgroundWorker> running = new HashMap<>();

    public Processor(WorkService service) {
        this.service = service;
    }

    /** False when the work is unknown, not ENQUEUED or already running. */
    public boolean startWork(WorkToken token, WorkContext workContext) {
        String id = token.id.workSpecId();
        WorkSpecDao dao = service.database.workSpecDao();
        WorkSpec spec = dao.getWorkSpec(id);
        BackgroundWorker worker;
        synchronized (running) {
            // The check and the put share the lock, so two starts of one id can't both get past
            // here, although the spec was read before the lock was taken.
            if (spec == null || spec.state != WorkInfo.State.ENQUEUED || running.containsKey(id)) {
                return false;
            }
            worker = new BackgroundWorker(service.context, spec.input.getKeyValueMap());
            running.put(id, worker);
        }
        // Each start counts as one run attempt, whether or not the worker later succeeds.
        dao.setState(WorkInfo.State.RUNNING, id);
        dao.incrementWorkSpecRunAttemptCount(id);
        // A null result or a failure makes succeeded false. Routing finish through the task
        // executor runs it in order with the executor's other tasks.
        worker.startWork().whenComplete((succeeded, failure) -> service.taskExecutor.execute(
                () -> finish(id, worker, spec.isPeriodic(), Boolean.TRUE.equals(succeeded))));
        return true;
    }

    void finish(String id, BackgroundWorker worker, boolean periodic, boolean succeeded) {
        synchronized (running) {
            // After a stop, or a newer start following a stop, the id holds another worker or
            // none, so this stale completion writes nothing.
            if (running.get(id) != worker) {
                return;
            }
            running.remove(id);
        }
        WorkDatabase database = service.database;
        database.runInTransaction(() -> {
            WorkSpecDao dao = database.workSpecDao();
            // A periodic work goes back to ENQUEUED whether its run succeeded or failed, with its
            // period count raised by one and its enqueue time set to now.
            if (periodic) {
                dao.incrementPeriodCount(id);
                dao.setLastEnqueueTime(id, System.currentTimeMillis());
                dao.setState(WorkInfo.State.ENQUEUED, id);
                return;
            }
            dao.setState(succeeded ? WorkInfo.State.SUCCEEDED : WorkInfo.State.FAILED, id);
            if (succeeded) {
                // Example: C waits on A and B. A's success enqueues C only once the dao also
                // reports B as done; otherwise C is left as it is.
                for (String next : database.dependencyDao().getDependentWorkIds(id)) {
                    if (database.dependencyDao().hasCompletedAllPrerequisites(next)) {
                        dao.setState(WorkInfo.State.ENQUEUED, next);
                    }
                }
            } else {
                // Walks the dependents breadth-first: if A fails, B waits on A and C waits on B,
                // then B and then C are set FAILED.
                ArrayDeque<String> dependents = new ArrayDeque<>(database.dependencyDao().getDependentWorkIds(id));
                while (!dependents.isEmpty()) {
                    String next = dependents.remove();
                    dao.setState(WorkInfo.State.FAILED, next);
                    dependents.addAll(database.dependencyDao().getDependentWorkIds(next));
                }
            }
        });
    }

    /** Stops the running work for the reason and puts it back to ENQUEUED; false when it isn't running. */
    public boolean stopWork(WorkToken token, int reason) {
        String id = token.id.workSpecId();
        BackgroundWorker worker;
        synchronized (running) {
            worker = running.remove(id);
        }
        if (worker == null) {
            return false;
        }
        worker.stop(reason);
        WorkSpecDao dao = service.database.workSpecDao();
        dao.setStopReason(id, reason);
        // The work goes back to ENQUEUED whatever the reason, and its run attempt count is not
        // lowered.
        dao.setState(WorkInfo.State.ENQUEUED, id);
        return true;
    }
}
