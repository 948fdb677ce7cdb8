/*
 * A null key throws NullPointerException with the message "key == null" before the map changes;
 * null values are allowed.
 */
package app.json.internal;

import java.util.LinkedHashMap;
import java.util.Objects;

/** A JSON object's members in insertion order; null names are refused. */
public final class OrderedMap<K, V> extends LinkedHashMap<K, V> {
    @Override
    public V put(K key, V value) {
        return super.put(Objects.requireNonNull(key, "key == null"), value);
    }
}
