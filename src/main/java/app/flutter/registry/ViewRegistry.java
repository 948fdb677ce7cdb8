/*
 * Unsynchronized map; a second put under the same view type replaces the earlier factory.
 */
package app.flutter.registry;

import java.util.HashMap;

/** The platform view factories by view type. */
public final class ViewRegistry {
    public final HashMap<String, Object> factories = new HashMap<>();
}
