package app.crypto;

/** The state of an operation whose block threw. */
public final class OperationFailure extends base.OperationState {
    public final Throwable error;

    public OperationFailure(Throwable error) {
        this.error = error;
    }
}
