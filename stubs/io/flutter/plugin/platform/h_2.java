// Stand-in for the Flutter engine's PlatformViewsAccessibilityDelegate.
package io.flutter.plugin.platform;

public interface h_2 {
    /** Whether the view renders through a virtual display. */
    boolean f(int viewId);

    /** Attaches the accessibility bridge. */
    void b(io.flutter.view.h_2 bridge);

    /** Detaches the accessibility bridge. */
    void m();
}
