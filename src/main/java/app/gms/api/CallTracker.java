/*
 * The set is wrapped by Collections.synchronizedSet, so single add and remove calls are
 * synchronized, while iteration needs a manual lock on the set.
 */
package app.gms.api;

import app.gms.tasks.TaskSource;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The task sources of calls still waiting for the service. */
public final class CallTracker {
    public final Set<TaskSource> pending = Collections.synchronizedSet(new HashSet<>());
}
