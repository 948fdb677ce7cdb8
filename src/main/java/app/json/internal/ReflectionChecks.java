/*
 * Static helpers for type handling: one refuses any non-empty filter list, and the other reduces a
 * generic Type to a Class by recursion.
 */
package app.json.internal;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

public final class ReflectionChecks {
    /** This build registers no reflection access filters, so any filter present is refused. */
    public static void checkFilters(List<?> filters) {
        if (!filters.isEmpty()) {
            throw new UnsupportedOperationException("Reflection access filters are not supported: " + filters);
        }
    }

    /** The class a type erases to: a wildcard to its upper bound, a type variable to Object. */
    public static Class<?> rawType(Type type) {
        if (type instanceof ParameterizedType) {
            return rawType(((ParameterizedType) type).getRawType());
        }
        if (type instanceof WildcardType) {
            // Only the first upper bound is used; for ? super T that bound is Object.
            return rawType(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof GenericArrayType) {
            // Builds a zero-length array of the erased component class to obtain its array class,
            // e.g. List<String>[] erases to List[].
            return Array.newInstance(rawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        // Type variables and any other Type kinds end here as Object.
        return type instanceof Class ? (Class<?>) type : Object.class;
    }
}
