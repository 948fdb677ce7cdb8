/*
 * OpenHelper.configure maps WRITE_AHEAD_LOGGING to WAL with synchronous NORMAL, and anything else
 * to TRUNCATE with FULL.
 */
package app.runtime;

public enum JournalMode {
    TRUNCATE,
    WRITE_AHEAD_LOGGING
}
