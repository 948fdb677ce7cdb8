/*
 * The policies a periodic request can give for work already stored under its name.
 */
package app.workmanager.api;

public enum ExistingPeriodicBehavior {
    KEEP,
    REPLACE,
    UPDATE
}
