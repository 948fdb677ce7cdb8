/*
 * Turns Dart-side requests into work settings. KEEP is the default policy for both kinds of work
 * and no constraints is the default constraint set. An input map is cleaned into a payload, and a
 * ConstraintsRequest becomes WorkConstraints.
 */
package app.workmanager;

import androidx.work.Constraints;
import androidx.work.NetworkType;

import app.crypto.ExistingPeriodicPolicy;
import app.crypto.ExistingPolicy;
import app.crypto.WorkConstraints;
import app.workmanager.api.ConstraintsRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WorkDefaults {
    public static final ExistingPolicy DEFAULT_POLICY = ExistingPolicy.KEEP;
    public static final ExistingPeriodicPolicy DEFAULT_PERIODIC_POLICY = ExistingPeriodicPolicy.KEEP;
    public static final WorkConstraints DEFAULT_CONSTRAINTS = new WorkConstraints(Constraints.NONE);

    /** The input map from Dart with its null keys dropped. */
    public static Map<String, Object> toPayload(Map inputData) {
        LinkedHashMap<String, Object> payload = new LinkedHashMap<>();
        // Keys become their toString, so 1 and "1" collide, and the later entry's value replaces
        // the first in the first one's position. inputData must not be null.
        for (Object entry : inputData.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (e.getKey() != null) {
                payload.put(e.getKey().toString(), e.getValue());
            }
        }
        return payload;
    }

    public static WorkConstraints toConstraints(ConstraintsRequest request) {
        // A null network type means NOT_REQUIRED, and only Boolean.TRUE turns a flag on, so null
        // and false both leave it off. The request itself must not be null.
        return new WorkConstraints(new Constraints.Builder()
                .setRequiredNetworkType(request.networkType != null ? request.networkType : NetworkType.NOT_REQUIRED)
                .setRequiresCharging(Boolean.TRUE.equals(request.requiresCharging))
                .setRequiresDeviceIdle(Boolean.TRUE.equals(request.requiresDeviceIdle))
                .setRequiresBatteryNotLow(Boolean.TRUE.equals(request.requiresBatteryNotLow))
                .setRequiresStorageNotLow(Boolean.TRUE.equals(request.requiresStorageNotLow))
                .build());
    }
}
