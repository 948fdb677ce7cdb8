/*
 * Holds the callback dispatcher handle, which PreferenceWatcher copies in from the stored
 * preferences.
 */
package app.workmanager;

/** The plugin's state: the handle of the Dart callback dispatcher, -1 while none is known. */
public final class PluginState {
    public long callbackHandle = -1L;
    // Preferences hold their listeners weakly: the state keeps the watcher that updates it.
    public PreferenceWatcher watcher;
}
