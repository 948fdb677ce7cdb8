/*
 * Builds, once per application context, what every other work class reaches through it. That is a
 * cached pool of daemon threads named work, the serial task executor over that pool, and the
 * WorkDatabase whose queries use the same pool. getInstance hands out the shared instance and
 * rebuilds it when given a different application context.
 */
package app.worker;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import app.crypto.WorkContext;
import app.worker.executor.Dispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores the app's work in androidx.work's WorkDatabase (on disk) and owns the task executor on
 * whose background threads every database access runs. One per application context.
 */
public final class WorkService {
    static WorkService instance;
    public final Context context;
    public final WorkDatabase database;
    public final Dispatcher taskExecutor;
    public final Configuration configuration = new Configuration();

    WorkService(Context context) {
        this.context = context;
        ExecutorService background = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "work");
            // Daemon threads never hold the JVM open on their own.
            thread.setDaemon(true);
            return thread;
        });
        this.taskExecutor = new Dispatcher(0, background);
        this.database = WorkDatabase.Companion.create(context, background, System::currentTimeMillis, false);
    }

    public static synchronized WorkService getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Comparing application contexts lets callers pass an activity context and still reuse the
        // instance.
        if (instance == null || instance.context != application) {
            instance = new WorkService(application);
        }
        return instance;
    }

    public static final class Configuration {
        public final WorkContext workContext = new WorkContext();
    }
}
