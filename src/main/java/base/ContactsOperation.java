/*
 * Base for contacts calls: a subclass does its work in apply and answers through reportResult or
 * reportError. Both hand the callback call to BasePlugin.post. Errors always carry
 * BasePlugin.ERROR as their code and no details.
 */
package base;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import app.flutter.channels.ResultHandler;
import arguments.ArgumentMap;
import plugins.BasePlugin;

/** A contacts method call's work; its reply goes to the main thread. */
public abstract class ContactsOperation {
    public final Context context;

    protected ContactsOperation(Context context, ExecutorService executor) {
        this.context = context;
    }

    public abstract void apply(ArgumentMap args, ResultHandler callback) throws Exception;

    public void reportResult(ResultHandler callback, Object value) {
        BasePlugin.post(() -> callback.success(value));
    }

    public void reportError(ResultHandler callback, String message) {
        BasePlugin.post(() -> callback.error(BasePlugin.ERROR, message, null));
    }
}
