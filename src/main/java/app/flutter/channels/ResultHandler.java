/*
 * Channel backs each call's handler with one of these, encoding success and error into reply bytes
 * and turning notImplemented into a null reply.
 */
package app.flutter.channels;

/**
 * The reply to one method call on a channel: exactly one of success, error or notImplemented is
 * called once. The plugins' replies (contacts, work manager, platform channels) all use this type.
 */
public interface ResultHandler {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
