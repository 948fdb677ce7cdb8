/*
 * Helpers for building work: the input map handed to a BackgroundWorker, a one-element list, and a
 * way to run a Callable on an executor with its outcome in a PendingResult.
 */
package app.worker.model;

import app.concurrent.PendingResult;
import app.crypto.InputData;
import app.workmanager.api.TaskPayload;

import dev.fluttercommunity.workmanager.BackgroundWorker;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class WorkUtils {
    /** The input of a BackgroundWorker run: the task name, the input map and payload as JSON text, the unique name. */
    public static InputData buildInputData(String taskName, Map inputData, TaskPayload payload, String uniqueName) {
        HashMap<String, Object> values = new HashMap<>();
        values.put(BackgroundWorker.TASK_KEY, taskName);
        values.put(BackgroundWorker.NAME_KEY, uniqueName);
        // Input and payload are stored as JSON text, for example {"count":3}, and their keys are
        // left out entirely when null. The task and unique names are always put, even when null.
        if (inputData != null) {
            values.put(BackgroundWorker.INPUT_KEY, new JSONObject(inputData).toString());
        }
        if (payload != null) {
            values.put(BackgroundWorker.PAYLOAD_KEY, new JSONObject(payload.values).toString());
        }
        return new InputData(values);
    }

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    /** Runs the call on the executor; the result completes with its value or its failure. */
    public static PendingResult executeAsync(Executor executor, String label, Callable call) {
        PendingResult result = new PendingResult();
        executor.execute(() -> {
            // Every Throwable is caught, errors included, so a failing call still completes the
            // result. The result is returned before the call has run.
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result;
    }
}
