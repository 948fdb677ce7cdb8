/*
 * Builds a Dispatcher on the given messenger for "flutter/keyevent"; MainActivity wraps this in a
 * PluginHandler as the keyboard's second responder.
 */
package app.flutter.channels;

import app.flutter.engine.Messenger;
import app.worker.executor.Dispatcher;

/** The "flutter/keyevent" JSON message channel, through which key events go to the framework. */
public final class KeyEventChannel {
    public final Dispatcher channel;

    public KeyEventChannel(Messenger messenger) {
        this.channel = new Dispatcher(messenger, "flutter/keyevent");
    }
}
