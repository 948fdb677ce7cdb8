// Stands in for the obfuscated AndroidX helpers that the app calls through a_2 (operation launch, permission check).
package android.support.v4.media.session;

import android.content.Context;
import android.os.Process;

import app.crypto.ActionTask;
import app.crypto.Operations;
import app.crypto.WorkContext;

import futures.Completer;

import java.util.concurrent.Executor;

public class a_2 {
    /**
     * Runs the block as a traced operation named label on the executor (ActionTask kind 0). The
     * operation's state starts IN_PROGRESS; its result completes when the block has run.
     */
    public static Operations launchOperation(WorkContext workContext, String label, Executor executor, tasks.Block block) {
        androidx.lifecycle.MutableLiveData state = new androidx.lifecycle.MutableLiveData(Operations.IN_PROGRESS);
        Completer completer = new Completer();
        Operations operation = new Operations(state, completer.result);
        executor.execute(new ActionTask(operation, label, block, state, completer, 0));
        return operation;
    }

    /** 0 (granted) when this process holds the permission, -1 otherwise. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
