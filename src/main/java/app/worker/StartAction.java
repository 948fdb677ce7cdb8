/*
 * When run, starts the token's work: the target's primary value is cast to Processor and given the
 * token and context. A refused start, which returns false, is dropped without notice.
 */
package app.worker;

import app.crypto.WorkContext;
import app.flutter.plugins.PluginHandler;

/** Starts the token's work on the Processor of a PluginHandler of kind 4. */
public final class StartAction implements Runnable {
    public final Object target;
    public final WorkToken token;
    public final WorkContext workContext;

    public StartAction(Object target, WorkToken token, WorkContext workContext, int kind) {
        this.target = target;
        this.token = token;
        this.workContext = workContext;
    }

    @Override
    public void run() {
        ((Processor) ((PluginHandler) target).primary).startWork(token, workContext);
    }
}
