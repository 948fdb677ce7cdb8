/*
 * KeyStateResponder always passes false.
 */
package app.runtime;

public interface KeyCallback {
    void onHandled(boolean handled);
}
