/*
 * Factory for empty collections chosen by kind, plus two helpers that raise
 * GeneralSecurityException, one undeclared and one declared.
 */
package app.json.internal;

import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

/** Kinds 0 to 4 make a ConcurrentSkipListMap, ArrayList, LinkedHashSet, TreeSet, ArrayDeque. */
public final class Support implements InstanceFactory {
    public final int kind;

    public Support(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return switch (kind) {
            case 0 -> new ConcurrentSkipListMap<>();
            case 1 -> new ArrayList<>();
            case 2 -> new LinkedHashSet<>();
            case 3 -> new TreeSet<>();
            case 4 -> new ArrayDeque<>();
            // An unknown kind fails at construct time, not when the factory is built.
            default -> throw new IllegalStateException("No factory for kind " + kind);
        };
    }

    /** Throws GeneralSecurityException undeclared. */
    public static void fail(String message) {
        throw errors.Errors.sneakyThrow(new GeneralSecurityException(message));
    }

    /**
     * Appends key to message by string concatenation, e.g. "duplicate key: " with key 5 gives
     * "duplicate key: 5", and a null key prints "null".
     */
    public static void reportDuplicate(Object key, String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message + key);
    }
}
