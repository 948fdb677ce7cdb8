/*
 * Holds a plugin's context and reply helpers that queue each result or error on a Handler bound to
 * the main looper, so the helpers can be called from any thread. Errors always carry the code
 * "error" and no details.
 */
package plugins;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.flutter.channels.ResultHandler;

/** A plugin's replies are sent on the main thread, as the channel wants them. */
public abstract class BasePlugin {
    public static final String ERROR = "error";
    public Context context;

    public static void post(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }

    public void success(ResultHandler reply, Object value) {
        post(() -> reply.success(value));
    }

    public void error(ResultHandler reply, String message) {
        post(() -> reply.error(ERROR, message, null));
    }
}
