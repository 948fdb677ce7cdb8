/*
 * tokenFor makes a token from the id the first time and returns that same token until remove drops
 * it, after which the next tokenFor makes a fresh one; remove returns null for an id it never
 * held.
 */
package app.crypto;

import app.worker.WorkToken;
import app.worker.model.WorkId;

import java.util.HashMap;

/** The start/stop token of each work id; callers hold their own lock. */
public final class TokenRegistry {
    public final HashMap<WorkId, WorkToken> tokens = new HashMap<>();

    public WorkToken tokenFor(WorkId id) {
        return tokens.computeIfAbsent(id, WorkToken::new);
    }

    public WorkToken remove(WorkId id) {
        return tokens.remove(id);
    }
}
