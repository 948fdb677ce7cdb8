/*
 * Retry-delay growth; RequestBuilder maps each name to androidx BackoffPolicy, so names must match
 * its constants.
 */
package app.crypto;

public enum BackoffMode {
    EXPONENTIAL,
    LINEAR
}
