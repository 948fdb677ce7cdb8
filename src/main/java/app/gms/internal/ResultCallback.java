/*
 * Changes only the descriptor that the incoming call is checked against; the source is always
 * completed with a null result.
 */
package app.gms.internal;

import app.gms.tasks.TaskSource;

/** The fused provider's result callback of an UpdateRequest, for the wrapper it registers. */
public final class ResultCallback extends StatusCallback {
    public ResultCallback(TaskSource source, CallbackWrapper wrapper) {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", null, source);
    }
}
