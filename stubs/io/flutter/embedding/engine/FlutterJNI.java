// Stand-in for the Flutter engine's JNI bridge to the native engine.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean surfaceControl;

    public boolean IsSurfaceControlEnabled() {
        return surfaceControl;
    }
}
