/*
 * Ordinals follow declaration order, from APPEND at 0 to UPDATE at 3, so reordering the constants
 * changes the mapping.
 */
package app.workmanager.api;

/** The Dart side's existing-work policies, by ordinal: APPEND and UPDATE both append or replace. */
public enum ExistingWorkBehavior {
    APPEND,
    KEEP,
    REPLACE,
    UPDATE
}
