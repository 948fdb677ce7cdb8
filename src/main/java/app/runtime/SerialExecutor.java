/*
 * Queues tasks and hands them to the backing executor one at a time, in order. Each task is
 * wrapped so that its end, whether normal or thrown, polls the next one, and active stays null
 * only while the queue is drained.
 */
package app.runtime;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one after another, in submission order, on the backing executor. */
public final class SerialExecutor implements Executor {
    final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    final Executor backing;
    Runnable active;

    public SerialExecutor(Executor backing) {
        this.backing = backing;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(() -> {
            try {
                task.run();
            } finally {
                next();
            }
        });
        // A task that is already active will pick this one up when it ends, so starting it here as
        // well would run two tasks at once.
        if (active == null) {
            next();
        }
    }

    synchronized void next() {
        if ((active = tasks.poll()) != null) {
            backing.execute(active);
        }
    }
}
