/*
 * Carries the backoff policy and delay that a Dart request asked for.
 */
package app.workmanager.api;

public final class BackoffRequest {
    public final BackoffType policy;
    /** In milliseconds. */
    public final Long delay;

    public BackoffRequest(BackoffType policy, Long delay) {
        this.policy = policy;
        this.delay = delay;
    }
}
