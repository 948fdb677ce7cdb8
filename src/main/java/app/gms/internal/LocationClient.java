/*
 * Holds one binder connection and the features it reported; every call to service wraps the same
 * binder in a fresh LocationService proxy.
 */
package app.gms.internal;

import android.os.IBinder;
import app.gms.common.FeatureInfo;
import java.util.HashMap;

/** A connection to the location service; listeners maps each ListenerKey to its CallbackWrapper. */
public final class LocationClient {
    /**
     * Plain HashMap with no synchronization; callers that share a client across threads must
     * coordinate access themselves.
     */
    public final HashMap<Object, CallbackWrapper> listeners = new HashMap<>();
    public final IBinder binder;
    public final FeatureInfo[] features;

    public LocationClient(IBinder binder, FeatureInfo[] features) {
        this.binder = binder;
        this.features = features;
    }

    public FeatureInfo[] availableFeatures() {
        return features;
    }

    public LocationService service() {
        return new LocationService(binder);
    }
}
