/*
 * A map key that compares the target by reference, not by equals, along with the type name.
 */
package app.gms.api;

/** Identifies a listener by the listener object itself and its type name. */
public final class ListenerKey {
    public final Object target;
    public final String type;

    public ListenerKey(Object target, String type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListenerKey k && k.target == target && k.type.equals(type);
    }

    @Override
    public int hashCode() {
        // identityHashCode keeps the hash consistent with the == test in equals.
        return System.identityHashCode(target) * 31 + type.hashCode();
    }
}
