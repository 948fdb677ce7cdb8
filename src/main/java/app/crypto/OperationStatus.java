/*
 * Status whose text depends on kind: kind 0 gives IN_PROGRESS, and any other kind gives SUCCESS.
 */
package app.crypto;

public final class OperationStatus extends base.OperationState {
    public final int kind;

    public OperationStatus(int kind) {
        this.kind = kind;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "IN_PROGRESS";
            default:
                return "SUCCESS";
        }
    }
}
