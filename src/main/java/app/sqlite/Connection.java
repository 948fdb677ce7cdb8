/*
 * Wraps one opened SQLiteDatabase, which callers reach directly through the db field.
 */
package app.sqlite;

import android.database.sqlite.SQLiteDatabase;

/** One connection to an SQLite database. */
public final class Connection {
    public final SQLiteDatabase db;

    public Connection(SQLiteDatabase db) {
        this.db = db;
    }
}
