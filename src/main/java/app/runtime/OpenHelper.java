/*
 * Per-database state: configured records that the one-time setup has run, so later connections
 * need only applyPragmas; config supplies the journal mode and the target schema version, and
 * callback supplies onCreate and onOpen.
 */
package app.runtime;

import android.content.Context;

import app.sql.SqlHelper;
import app.sqlite.Connection;

/**
 * Opens one database through a PluginHandler of kind 1: its first connection configures the
 * database, later connections only get the per-connection settings.
 */
public final class OpenHelper {
    public final Config config;
    public final Callback callback;
    public boolean configured;
    public boolean initializing;

    public OpenHelper(Config config, Callback callback) {
        this.config = config;
        this.callback = callback;
    }

    /**
     * Sets the journal mode and the pragmas, creates the schema in a database whose user_version is
     * still 0 (then sets the version), and calls onOpen.
     */
    public static void configure(OpenHelper helper, Connection connection) {
        boolean wal = helper.config.journalMode == JournalMode.WRITE_AHEAD_LOGGING;
        // For example, Config(context, WRITE_AHEAD_LOGGING, 3) runs journal_mode = WAL and then
        // synchronous = NORMAL.
        SqlHelper.execute(connection, wal ? "PRAGMA journal_mode = WAL" : "PRAGMA journal_mode = TRUNCATE");
        SqlHelper.execute(connection, wal ? "PRAGMA synchronous = NORMAL" : "PRAGMA synchronous = FULL");
        applyPragmas(connection);
        // A user_version of 0 means a new database; any other value skips creation, and no upgrade
        // step runs here.
        if (connection.db.getVersion() == 0) {
            // onCreate and setVersion share one transaction, so if onCreate throws, endTransaction
            // rolls back, the version stays 0, and the next configure retries creation.
            connection.db.beginTransaction();
            try {
                helper.callback.onCreate(connection);
                connection.db.setVersion(helper.config.version);
                connection.db.setTransactionSuccessful();
            } finally {
                connection.db.endTransaction();
            }
        }
        helper.callback.onOpen(connection);
        // Set only after onOpen returns; if any earlier step throws, configured stays false.
        helper.configured = true;
    }

    public static void applyPragmas(Connection connection) {
        // busy_timeout is in milliseconds, so a locked database is retried for up to 3 seconds;
        // SQLite leaves foreign_keys off unless each connection enables it.
        SqlHelper.execute(connection, "PRAGMA busy_timeout = 3000");
        SqlHelper.execute(connection, "PRAGMA foreign_keys = ON");
    }

    public static final class Config {
        public final Context context;
        public final JournalMode journalMode;
        public final int version;

        public Config(Context context, JournalMode journalMode, int version) {
            this.context = context;
            this.journalMode = journalMode;
            this.version = version;
        }
    }

    public interface Callback {
        void onCreate(Connection connection);

        void onOpen(Connection connection);
    }
}
