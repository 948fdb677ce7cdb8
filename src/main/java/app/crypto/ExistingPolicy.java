/*
 * Shares REPLACE and KEEP with ExistingPeriodicPolicy, with APPEND_OR_REPLACE in place of UPDATE.
 */
package app.crypto;

/** What enqueueing unique work does when work of the same name is stored. */
public enum ExistingPolicy {
    REPLACE,
    KEEP,
    APPEND_OR_REPLACE
}
