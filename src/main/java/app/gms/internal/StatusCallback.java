/*
 * Each instance serves one call: the result is fixed at construction, and a second delivery would
 * make TaskSource.complete throw IllegalStateException.
 */
package app.gms.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import app.gms.tasks.TaskSource;
import com.google.android.gms.common.api.Status;

/** Receives a call's Status (code 1) and completes the task source with result. */
public class StatusCallback extends Binder {
    public final String descriptor;
    public final Object result;
    public final TaskSource source;

    public StatusCallback(Object result, TaskSource source) {
        this("com.google.android.gms.common.api.internal.IStatusCallback", result, source);
    }

    StatusCallback(String descriptor, Object result, TaskSource source) {
        this.descriptor = descriptor;
        this.result = result;
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // enforceInterface throws SecurityException when the token differs from descriptor.
        data.enforceInterface(descriptor);
        // A missing Status is treated as RESULT_INTERNAL_ERROR, which is not a success, so the
        // task fails with an ApiException.
        source.complete(data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : Status.RESULT_INTERNAL_ERROR, result);
        return true;
    }
}
