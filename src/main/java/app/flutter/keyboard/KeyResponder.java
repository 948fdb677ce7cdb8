/*
 * Implementations report their decision for each event by calling onHandled on the callback they
 * are given.
 */
package app.flutter.keyboard;

import android.view.KeyEvent;

import app.runtime.KeyCallback;

/** One of the keyboard manager's responders: answers each key event once through the callback. */
public interface KeyResponder {
    void handleEvent(KeyEvent event, KeyCallback callback);
}
