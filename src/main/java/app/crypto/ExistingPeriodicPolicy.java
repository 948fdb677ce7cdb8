/*
 * The periodic counterpart of ExistingPolicy, with UPDATE where that has APPEND_OR_REPLACE.
 */
package app.crypto;

public enum ExistingPeriodicPolicy {
    REPLACE,
    KEEP,
    UPDATE
}
