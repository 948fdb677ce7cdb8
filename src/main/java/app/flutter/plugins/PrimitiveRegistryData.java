/*
 * Mutable, unsynchronized registry state: factories by class pair, and one wrapper object per
 * class.
 */
package app.flutter.plugins;

import java.util.*;

public final class PrimitiveRegistryData {
    public final Map<PrimitiveKey, PrimitiveFactory> constructors = new HashMap<>();
    public final Map<Class<?>, Object> wrappers = new HashMap<>();
}
