/*
 * Channel hands each decoded call and its one-shot reply to this method.
 */
package app.flutter.common;

import app.flutter.channels.ResultHandler;

public interface CallHandler {
    void onMethodCall(MethodInvocation call, ResultHandler result);
}
