// Stand-in for the Flutter engine's PlatformViewsController2 (hybrid composition views).
package io.flutter.plugin.platform;

import app.flutter.registry.ViewRegistry;
import io.flutter.embedding.engine.FlutterJNI;

/**
 * Tracks views in the channel handler's map; detaching just nulls the delegate's bridge.
 */
public class PlatformViewsController2 {
    public FlutterJNI flutterJNI;
    public final ViewRegistry registry = new ViewRegistry();
    public final PlatformViewsController.AccessibilityEventsDelegate accessibilityEventsDelegate = new PlatformViewsController.AccessibilityEventsDelegate();
    public final PlatformViewsController.Views channelHandler = new PlatformViewsController.Views(this);

    /** Whether this controller holds the view. */
    public boolean hasPlatformView(int viewId) {
        return channelHandler.views.containsKey(viewId);
    }

    public void detachAccessibilityBridge() {
        accessibilityEventsDelegate.accessibilityBridge = null;
    }
}
