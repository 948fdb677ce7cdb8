/*
 * Wraps the map that WorkUtils.buildInputData writes as JSON text under the payload key.
 */
package app.workmanager.api;

import java.util.Map;

/** Extra values handed to the task beside its input data. */
public final class TaskPayload {
    public final Map<String, Object> values;

    public TaskPayload(Map<String, Object> values) {
        this.values = values;
    }
}
