// Stands in for the Flutter engine: only its binary messenger, which a Dart side drives (see DartMessenger).
package io.flutter.embedding.engine;

import android.content.Context;

import app.flutter.engine.Messenger;

import io.flutter.embedding.engine.dart.DartMessenger;

public final class FlutterEngine {
    public final Messenger messenger = new DartMessenger();

    /**
     * The context is ignored and no native engine starts.
     */
    public FlutterEngine(Context context) {
    }
}
