// Stand-in for the Flutter engine's PlatformViewsController2 (hybrid composition views).
package io.flutter.plugin.platform;

import app.flutter.registry.ViewRegistry;
import io.flutter.embedding.engine.FlutterJNI;

public class j_2 {
    public FlutterJNI h;
    public final ViewRegistry e = new ViewRegistry();
    public final k_2.Bridge j = new k_2.Bridge();
    public final k_2.Views r = new k_2.Views(this);

    /** Whether this controller holds the view. */
    public boolean j(int viewId) {
        return r.views.containsKey(viewId);
    }

    public void m() {
        j.a = null;
    }
}
