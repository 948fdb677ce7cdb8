/*
 * Checks location-update requests made through a PluginHandler that wraps a ListenerHandle, a
 * LocationRequest and two more values, run against a LocationClient whose advertised feature
 * version picks the request path. requestUpdates drives one request and checks that the task
 * completed without error and that the service recorded the interval, priority and tag. The
 * callback collects the location the service was built with on each request. A second test checks
 * that completing a task removes its source from a CallTracker's pending set through a listener
 * PluginHandler.
 */
package app.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import app.flutter.plugins.PluginHandler;
import app.gms.api.CallTracker;
import app.gms.api.ListenerSlot;
import app.gms.common.FeatureInfo;
import app.gms.internal.CallbackWrapper;
import app.gms.internal.LocationClient;
import app.gms.location.ListenerHandle;
import app.gms.tasks.TaskSource;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.internal.GoogleLocationManagerService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesTest {
    /**
     * Holds every delivered location and keeps growing across requests within a test.
     */
    final List<Location> received = new ArrayList<>();
    final LocationCallback listener = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            received.addAll(result.getLocations());
        }
    };
    /**
     * The service wraps one "fused" location, which is delivered again on each request, so
     * received grows by one each time.
     */
    final GoogleLocationManagerService service = new GoogleLocationManagerService(new Location("fused"));

    void requestUpdates(ListenerSlot slot, LocationClient client) {
        TaskSource source = new TaskSource();
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000).build();
        // Reset so the asserts below see only this call's request.
        service.request = null;
        // accept runs the request on client and completes source's task.
        new PluginHandler(new ListenerHandle(slot), request, 10, false).accept(client, source);
        assertTrue(source.task.complete);
        assertNull(source.task.exception);
        assertEquals(5000, service.request.getIntervalMillis());
        assertEquals(Priority.PRIORITY_HIGH_ACCURACY, service.request.getPriority());
        // The tag is the slot's name, "@" and the listener's identity hash. Two slots over the
        // same listener therefore give the same tag.
        assertEquals("LocationCallback@" + System.identityHashCode(listener), service.tag);
    }

    /**
     * Advertises location_updates_with_callback at the given version, which decides the request
     * path taken.
     */
    static LocationClient client(GoogleLocationManagerService service, int featureVersion) {
        return new LocationClient(service, new FeatureInfo[] {new FeatureInfo("location_updates_with_callback", featureVersion)});
    }

    @Test
    public void requestsLocationUpdates() {
        // Feature at version 1: UpdateRequestV2 under code 88, a new wrapper for the key.
        ListenerSlot slot = new ListenerSlot(listener, "LocationCallback");
        LocationClient client = client(service, 1);
        requestUpdates(slot, client);
        // A new wrapper is stored under the slot's key, and its handle points at that slot.
        assertSame(slot, client.listeners.get(slot.key).handle.current);
        assertEquals(1, received.size());
        // Feature at version 0: UpdateRequest under code 59, reusing the registered wrapper.
        client = client(service, 0);
        // A wrapper registered under the old slot's key is found through moved.key, so two slots
        // over the same listener and name share a key.
        CallbackWrapper registered = new CallbackWrapper(new ListenerHandle(slot));
        client.listeners.put(slot.key, registered);
        ListenerSlot moved = new ListenerSlot(listener, "LocationCallback");
        requestUpdates(moved, client);
        // The registered wrapper is reused and its handle is moved to the new slot, which clears
        // the old slot's listener.
        assertSame(registered, client.listeners.get(moved.key));
        assertSame(moved, registered.handle.current);
        assertNull(slot.listener);
        assertEquals(2, received.size());
    }

    @Test
    public void completedTaskLeavesPendingSet() {
        CallTracker tracker = new CallTracker();
        TaskSource source = new TaskSource();
        tracker.pending.add(source);
        // The PluginHandler listens on the task with both the source and the tracker, so
        // completion can find the entry to drop.
        source.task.addListener(new PluginHandler(source, tracker, 12, false));
        // A successful completion fires the listener, which removes the source from pending.
        source.complete(Status.RESULT_SUCCESS, null);
        assertTrue(tracker.pending.isEmpty());
    }
}
