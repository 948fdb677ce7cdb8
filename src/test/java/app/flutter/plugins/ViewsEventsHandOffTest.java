/*
 * Checks that PluginHandler instances built from different constructor arguments pass calls on to
 * the objects they wrap. Platform-view requests go to PlatformViewsController and
 * PlatformViewsController2, events queued before a listener arrives flush into a MainThreadSink,
 * and a description helper prints an owner's simple name with its entries. It also checks that
 * ActionTask forwards a WebRTC track. The asserts read public fields on the wrapped objects
 * directly, so each step's effect shows without any rendering.
 */
package app.flutter.plugins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.crypto.ActionTask;
import app.flutter.channels.*;
import app.flutter.common.MainThreadSink;
import app.flutter.common.StandardCodec;
import app.flutter.engine.Messenger;
import com.cloudwebrtc.webrtc.MethodCallHandlerImpl;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugin.platform.PlatformViewsController2;
import io.flutter.view.AccessibilityBridge;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.VideoTrack;

@RunWith(RobolectricTestRunner.class)
public class ViewsEventsHandOffTest {
    /**
     * This class is empty because only its simple name, the prefix of the printed description,
     * matters.
     */
    static class Owner {}

    @Test
    public void platformViewsReachTheControllers() {
        PlatformViewsController k = new PlatformViewsController();
        PlatformViewsController2 j = new PlatformViewsController2();
        // k receives the views created for platform-view and texture layers, and j receives hybrid
        // views, the surface-control query and its own accessibility delegate.
        PluginHandler h = new PluginHandler(k, j, 0, false);
        h.createForPlatformViewLayer(new ViewCreationRequest(1, "map", 10, 20, 0));
        // Texture-layer creation returns 0L here. Later, view 2 reports a virtual display and view
        // 1 does not.
        assertEquals(0L, h.createForTextureLayer(new ViewCreationRequest(2, "web", 5, 5, 0)));
        h.offset(1, 3, 4);
        h.setDirection(1, 1);
        h.onTouch(new TouchEvent(1));
        h.resize(new ResizeRequest(1, 30, 40), null);
        PlatformViewsController.View v = k.channelHandler.views.get(1);
        // One string covers every field: offset(1, 3, 4) gives top 3.0 and left 4.0, setDirection
        // gives 1, resize gives 30.0 by 40.0, and the view is focused at this point.
        assertEquals("map 3.0 4.0 1 30.0 40.0 true", v.type + " " + v.top + " " + v.left + " " + v.direction + " " + v.width + " " + v.height + " " + v.focused);
        h.clearFocus(1);
        h.detachView(1);
        // v is the same View object as before, so clearFocus and detachView must have cleared both
        // flags in place.
        assertFalse(v.focused || v.attached);
        assertTrue(h.usesVirtualDisplay(2));
        assertFalse(h.usesVirtualDisplay(1));
        h.dispose(1);
        // dispose removes the entry from k's view map, not just a flag on it.
        assertFalse(k.channelHandler.views.containsKey(1));
        h.syncToNativeHierarchy(true);
        assertTrue(k.synchronizeToNativeViewHierarchy);
        // Surface control is read from j's FlutterJNI. It is false while j has none and true once
        // one with surfaceControl set is attached.
        assertFalse(h.isSurfaceControlEnabled());
        j.flutterJNI = new FlutterJNI();
        j.flutterJNI.surfaceControl = true;
        assertTrue(h.isSurfaceControlEnabled());
        AccessibilityBridge bridge = new AccessibilityBridge();
        // One bridge is set on both controllers' delegates, and detaching clears both.
        h.attachAccessibilityBridge(bridge);
        assertSame(bridge, k.accessibilityEventsDelegate.accessibilityBridge);
        assertSame(bridge, j.accessibilityEventsDelegate.accessibilityBridge);
        h.detachAccessibilityBridge();
        assertNull(k.accessibilityEventsDelegate.accessibilityBridge);
        assertNull(j.accessibilityEventsDelegate.accessibilityBridge);
        // Hybrid creation succeeds only for a type with a factory in j's registry. An unregistered
        // type throws IllegalStateException naming the type.
        j.registry.factories.put("hybrid", new Object());
        h.createHybridView(new ViewCreationRequest(3, "hybrid", 1, 1, 0));
        assertEquals("hybrid", j.channelHandler.views.get(3).type);
        try {
            h.createHybridView(new ViewCreationRequest(4, "none", 1, 1, 0));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Trying to create a platform view of unregistered type: none", e.getMessage());
        }
    }

    @Test
    public void eventsQueueUntilListenThenGoOnTheMainLooper() {
        List<Object> sent = new ArrayList<>();
        // Every send must target the "events" channel, and only the first element of each decoded
        // envelope is kept.
        Messenger messenger = new Messenger() {
            public void send(String channel, ByteBuffer message, Reply reply) {
                assertEquals("events", channel);
                sent.add(StandardCodec.INSTANCE.decodeEnvelope(message).get(0));
            }

            public void setMessageHandler(String channel, Handler handler) {}
        };
        // primary holds events queued before anyone listens and is read as a raw List.
        PluginHandler h = new PluginHandler(7);
        ((List) h.primary).add(Map.of("n", 1));
        ((List) h.primary).add(Map.of("n", 2));
        // onListen drains the queue into the sink and keeps the sink in secondary.
        h.onListen(null, new MainThreadSink(messenger, "events", StandardCodec.INSTANCE));
        assertTrue(((List) h.primary).isEmpty());
        ((MainThreadSink) h.secondary).success(Map.of("n", 3));
        assertTrue(sent.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of("n", 1), Map.of("n", 2), Map.of("n", 3)), sent);
        // onCancel drops the sink.
        h.onCancel(null);
        assertNull(h.secondary);
    }

    @Test
    public void descriptionHelperPrintsOwnerAndEntries() {
        PluginHandler h = new PluginHandler(new Owner());
        // The first argument is printed as the value and the second as the name, in insertion
        // order, giving a=1 before b=2.
        h.addEntry(1, "a");
        h.addEntry(2, "b");
        assertEquals("Owner{a=1, b=2}", h.toString());
        HashMap<String, Integer> map = new HashMap<>(Map.of("x", 1));
        // Built with a map, the helper prints only the map's contents.
        assertEquals("{x=1}", new PluginHandler(25, null, map).toString());
    }

    @Test
    public void actionTaskHandsTheTrackToWebRtc() {
        MethodCallHandlerImpl handler = new MethodCallHandlerImpl();
        VideoTrack track = new VideoTrack();
        // run calls "addTrack" on the handler with the stream, the track and the owner; the
        // trailing 1 is not among the recorded arguments.
        new ActionTask(handler, "addTrack", "stream", track, "owner", 1).run();
        assertArrayEquals(new Object[]{"stream", track, "owner"}, handler.calls.get("addTrack"));
    }
}
