/*
 * A fixed-kind factory: each construct call returns a new, empty map of the type chosen by kind,
 * so one instance always yields one map type.
 */
package app.json.builtins;

import app.json.internal.InstanceFactory;
import app.json.internal.OrderedMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/** Kinds 26 to 29 make an OrderedMap, LinkedHashMap, TreeMap, ConcurrentHashMap. */
public final class Builtins implements InstanceFactory {
    public final int kind;

    public Builtins(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return switch (kind) {
            case 26 -> new OrderedMap<>();
            case 27 -> new LinkedHashMap<>();
            case 28 -> new TreeMap<>();
            case 29 -> new ConcurrentHashMap<>();
            // An unknown kind fails only when construct is called, not when the factory is
            // created.
            default -> throw new IllegalStateException("No factory for kind " + kind);
        };
    }

    /**
     * Never returns normally, so callers can use it as a terminal branch.
     */
    public static void rejectNull(String message) {
        throw new IllegalArgumentException(message);
    }
}
