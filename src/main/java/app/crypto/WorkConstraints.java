/*
 * Wraps one androidx.work Constraints object for a work request.
 */
package app.crypto;

import androidx.work.Constraints;

public final class WorkConstraints {
    public final Constraints value;

    public WorkConstraints(Constraints value) {
        this.value = value;
    }
}
