/*
 * The raw class is computed once at construction through ReflectionChecks.rawType, so a type
 * variable yields Object.
 */
package app.json.types;

import app.json.internal.ReflectionChecks;
import java.lang.reflect.Type;

/** A type to deserialize and the class it erases to. */
public final class TypeInfo {
    public final Type type;
    public final Class rawType;

    public TypeInfo(Type type) {
        this.type = type;
        this.rawType = ReflectionChecks.rawType(type);
    }
}
