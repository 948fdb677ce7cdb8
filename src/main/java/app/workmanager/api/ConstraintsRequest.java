/*
 * The fields are public and stay unset until the caller fills them; WorkDefaults.toConstraints
 * reads them into androidx Constraints.
 */
package app.workmanager.api;

import androidx.work.NetworkType;

/** The constraints asked for; null leaves a constraint off. */
public final class ConstraintsRequest {
    public NetworkType networkType;
    public Boolean requiresCharging;
    public Boolean requiresDeviceIdle;
    public Boolean requiresBatteryNotLow;
    public Boolean requiresStorageNotLow;
}
