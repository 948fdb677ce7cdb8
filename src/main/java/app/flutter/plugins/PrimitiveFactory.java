/*
 * Holds a key class and a primitive class together with a constructor; PrimitiveRegistryData's
 * constructors map keys these by PrimitiveKey.
 */
package app.flutter.plugins;

public final class PrimitiveFactory {
    public final Class<?> keyClass;
    public final Class<?> primitiveClass;
    public final internal.PrimitiveConstructor constructor;

    public PrimitiveFactory(Class<?> keyClass, Class<?> primitiveClass, internal.PrimitiveConstructor constructor) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
        this.constructor = constructor;
    }
}
