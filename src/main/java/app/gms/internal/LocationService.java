/*
 * Fixes the interface descriptor, so every parcel from obtainData carries the location manager's
 * token before going through BinderProxy.transact.
 */
package app.gms.internal;

import android.os.IBinder;
import app.gms.binder.BinderProxy;

/** Proxy of Google Play services' location manager service. */
public final class LocationService extends BinderProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";

    public LocationService(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
