/*
 * Binder stub that the location service calls back with results; it looks up the listener through
 * the handle on every call, so results follow the handle's current slot.
 */
package app.gms.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import app.gms.location.ListenerHandle;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/** Receives location results (code 1) for the handle's current listener. */
public final class CallbackWrapper extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.location.ILocationCallback";
    public final ListenerHandle handle;

    public CallbackWrapper(ListenerHandle handle) {
        this.handle = handle;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // All other codes fall through to Binder's default handling.
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        // A leading int marks presence: 0 means no result, the same layout that
        // ParcelUtil.writeParcelable produces.
        LocationResult result = data.readInt() != 0 ? LocationResult.CREATOR.createFromParcel(data) : null;
        Object listener = handle.holder().listener;
        // A slot cleared by a move yields a null listener, so a late result is dropped rather than
        // delivered to the old listener.
        if (listener != null && result != null) {
            ((LocationCallback) listener).onLocationResult(result);
        }
        return true;
    }
}
