/*
 * Empty enum collections need the enum class, so construct reads it from the first type argument
 * of the declared generic type.
 */
package app.json.internal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

/** Kind 0 makes an empty EnumSet of the element enum, kind 1 an empty EnumMap of the key enum. */
public final class EnumInstanceFactory implements InstanceFactory {
    public final Type type;
    public final int kind;

    public EnumInstanceFactory(Type type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object construct() {
        // A raw type, or an argument that is a wildcard or type variable, supplies no Class and
        // falls through to the exception.
        if (type instanceof ParameterizedType p && p.getActualTypeArguments()[0] instanceof Class c) {
            return kind == 0 ? EnumSet.noneOf(c) : new EnumMap(c);
        }
        throw new IllegalStateException("Invalid " + (kind == 0 ? "EnumSet" : "EnumMap") + " type: " + type);
    }
}
