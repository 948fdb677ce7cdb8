/*
 * The backoff policies a Dart request can name: exponential or linear.
 */
package app.workmanager.api;

public enum BackoffType {
    EXPONENTIAL,
    LINEAR
}
