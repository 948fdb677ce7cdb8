// Stand-in for the Flutter engine's PlatformViewsAccessibilityDelegate.
package io.flutter.plugin.platform;

public interface PlatformViewsAccessibilityDelegate {
    /** Whether the view renders through a virtual display. */
    boolean usesVirtualDisplay(int viewId);

    /** Attaches the accessibility bridge. */
    void attachAccessibilityBridge(io.flutter.view.AccessibilityBridge bridge);

    /** Detaches the accessibility bridge. */
    void detachAccessibilityBridge();
}
