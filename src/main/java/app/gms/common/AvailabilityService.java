/*
 * A shared instance created eagerly at class load; the class declares no state of its own.
 */
package app.gms.common;

/** Tells whether Google Play services can serve an API; one per process. */
public final class AvailabilityService {
    public static final AvailabilityService INSTANCE = new AvailabilityService();
}
