/*
 * One shared instance, reached through get, that writes warnings to Android's log under the
 * caller's tag.
 */
package app.crypto;

import android.util.Log;

public final class WorkLogger {
    static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
