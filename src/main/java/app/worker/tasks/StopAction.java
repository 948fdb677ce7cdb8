/*
 * When run, stops the token's work on the given Processor. The boolean result, false when the work
 * wasn't running, is dropped.
 */
package app.worker.tasks;

import app.worker.Processor;
import app.worker.WorkToken;

/** Stops the token's work for the reason; foreground work is not run here, so inForeground is not kept. */
public final class StopAction implements Runnable {
    public final Processor processor;
    public final WorkToken token;
    public final int reason;

    public StopAction(Processor processor, WorkToken token, boolean inForeground, int reason) {
        this.processor = processor;
        this.token = token;
        this.reason = reason;
    }

    @Override
    public void run() {
        processor.stopWork(token, reason);
    }
}
