/*
 * Runs one SQL statement on a connection's database through a cursor, which is closed even when
 * stepping fails.
 */
package app.sql;

import android.database.Cursor;

import app.sqlite.Connection;

public final class SqlHelper {
    /** Runs one statement, stepping through its result rows if it has any (as PRAGMAs do). */
    public static void execute(Connection connection, String sql) {
        Cursor cursor = connection.db.rawQuery(sql, null);
        try {
            // The statement runs when the cursor moves, and the row itself is never read.
            cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
