/*
 * Listens for preference changes and copies a newly stored callback handle into the PluginState
 * reached through the target's secondary holder. Changes to other keys are ignored.
 */
package app.workmanager;

import android.content.SharedPreferences;

import app.core.Holder;
import app.flutter.plugins.PluginHandler;

/** Keeps the PluginState of a PluginHandler of kind 14 in step with the stored callback handle. */
public final class PreferenceWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    static final String HANDLE_KEY = "dev.fluttercommunity.workmanager.CALLBACK_DISPATCHER_HANDLE_KEY";
    public final Object target;

    public PreferenceWatcher(int kind, Object target) {
        this.target = target;
    }

    /** A removed handle (-1) leaves the state's handle as it is. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (HANDLE_KEY.equals(key)) {
            // -1 is both the default when reading and PluginState's value for no handle, so it is
            // never copied in.
            long handle = preferences.getLong(HANDLE_KEY, -1L);
            if (handle != -1L) {
                ((PluginState) ((Holder) ((PluginHandler) target).secondary).value).callbackHandle = handle;
            }
        }
    }
}
