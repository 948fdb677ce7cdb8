/*
 * Opens named databases as Connections. SQLITE is the factory that passes no cursor factory, so
 * the platform's default cursors are used.
 */
package app.sqlite;

import android.database.sqlite.SQLiteDatabase;

public interface ConnectionFactory {
    /** Opens (creating it if needed) the database file at the path, or a new in-memory one for ":memory:". */
    ConnectionFactory SQLITE = name -> new Connection(SQLiteDatabase.openOrCreateDatabase(name, null));

    Connection open(String name);
}
