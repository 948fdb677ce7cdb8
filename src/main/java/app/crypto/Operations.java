/*
 * Shares the constant IN_PROGRESS and SUCCESS statuses, numbered 0 and 1, and pairs one
 * operation's MutableLiveData state with the PendingResult future carrying its result.
 */
package app.crypto;

import app.concurrent.PendingResult;

/** An operation run by a_2.launchOperation: its state as live data and its result, which completes once. */
public final class Operations {
    public static final OperationStatus IN_PROGRESS = new OperationStatus(0);
    public static final OperationStatus SUCCESS = new OperationStatus(1);
    public final androidx.lifecycle.MutableLiveData state;
    public final PendingResult result;

    public Operations(androidx.lifecycle.MutableLiveData state, PendingResult result) {
        this.state = state;
        this.result = result;
    }
}
