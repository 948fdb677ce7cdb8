/*
 * Constructed from the block's Throwable as the failed operation's state.
 */
package app.crypto;

/** The state of an operation whose block threw. */
public final class OperationFailure extends base.OperationState {
    public OperationFailure(Throwable error) {
    }
}
