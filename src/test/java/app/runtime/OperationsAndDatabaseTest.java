package app.runtime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v4.media.session.a_2;

import app.crypto.*;
import app.flutter.plugins.PluginHandler;
import app.sqlite.Connection;
import app.sqlite.ConnectionFactory;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class OperationsAndDatabaseTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tracedOperationReportsItsOutcome() throws Exception {
        // Tracing is on so the section named "op" gets recorded.
        ShadowTrace.setEnabled(true);
        // Runnable::run executes the task on the calling thread. The state is published through
        // the main looper, so the looper is idled before the state is read.
        Operations done = a_2.launchOperation(new WorkContext(), "op", Runnable::run, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SUCCESS", done.state.getValue().toString());
        assertSame(Operations.SUCCESS, done.result.get());
        assertTrue(ShadowTrace.getPreviousSections().contains("op"));
        IllegalStateException boom = new IllegalStateException("boom");
        Operations failed = a_2.launchOperation(new WorkContext(), "op", Runnable::run, () -> {
            throw boom;
        });
        shadowOf(Looper.getMainLooper()).idle();
        // A failure is published as an OperationFailure, and the future rethrows the task's own
        // exception as its cause.
        assertTrue(failed.state.getValue() instanceof OperationFailure);
        assertSame(boom, assertThrows(ExecutionException.class, failed.result::get).getCause());
        // A status built from 0 prints as IN_PROGRESS.
        assertEquals("IN_PROGRESS", new OperationStatus(0).toString());
    }

    @Test
    public void unblockBelowZeroThrows() {
        PluginHandler counter = new PluginHandler(new BlockState());
        // acquire succeeds while the flag is unset. One unblock balances it, and a second would
        // take the count below zero.
        assertTrue(counter.acquire());
        counter.unblock();
        assertEquals("Unbalanced call to unblock() detected.", assertThrows(IllegalStateException.class, counter::unblock).getMessage());
        ((AtomicBoolean) counter.secondary).set(true);
        assertFalse(counter.acquire());
    }

    /**
     * Counts onOpen calls across all opens in a test.
     */
    int opens;
    /**
     * Kept in a field so onCreate can call back into the same opener.
     */
    PluginHandler opener;

    PluginHandler opener(JournalMode mode, String nested) {
        return opener = new PluginHandler(new OpenHelper(new OpenHelper.Config(context, mode, 1), new OpenHelper.Callback() {
            public void onCreate(Connection connection) {
                connection.db.execSQL("CREATE TABLE t (x)");
                // A non-null name makes onCreate open a database from inside creation, which
                // triggers the recursion check.
                if (nested != null) {
                    opener.open(nested);
                }
            }

            public void onOpen(Connection connection) {
                opens++;
            }
        }), ConnectionFactory.SQLITE);
    }

    long synchronous(JournalMode mode, String name) {
        opener(mode, null).open(name);
        Connection later = opener.open(name);
        assertEquals(3000L, DatabaseUtils.longForQuery(later.db, "PRAGMA busy_timeout", null));
        return DatabaseUtils.longForQuery(later.db, "PRAGMA synchronous", null);
    }

    @Test
    public void openConfiguresOnceThenSetsSynchronous() {
        assertEquals(1L, synchronous(JournalMode.WRITE_AHEAD_LOGGING, "wal.db"));
        // Each of the two opens of wal.db calls onOpen once.
        assertEquals(2, opens);
        // A write-ahead-log database gets a ".lck" file next to its path, but the in-memory name
        // gets none.
        assertTrue(new File(context.getDatabasePath("wal.db") + ".lck").exists());
        // TRUNCATE mode gives synchronous 2, while write-ahead logging gave 1.
        assertEquals(2L, synchronous(JournalMode.TRUNCATE, "full.db"));
        assertEquals(2L, synchronous(JournalMode.TRUNCATE, ":memory:"));
        assertFalse(new File(":memory:.lck").exists());
        // Opening n.db again while its own onCreate is running fails.
        assertTrue(assertThrows(IllegalStateException.class, () -> opener(JournalMode.TRUNCATE, "n.db").open("n.db"))
                .getMessage().startsWith("Recursive database initialization detected."));
    }
}
