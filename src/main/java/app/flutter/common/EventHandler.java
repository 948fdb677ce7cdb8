/*
 * Both methods get the listener's arguments; only onListen also gets the Sink that events go to.
 */
package app.flutter.common;

/** The platform side of an event channel: a listener subscribes with a sink and cancels later. */
public interface EventHandler {
    void onListen(Object arguments, Sink sink);

    void onCancel(Object arguments);
}
