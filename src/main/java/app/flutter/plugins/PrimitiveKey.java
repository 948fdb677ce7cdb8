/*
 * The record's generated equals and hashCode compare both classes, which makes it usable as a map
 * key.
 */
package app.flutter.plugins;

public record PrimitiveKey(Class<?> keyClass, Class<?> primitiveClass) {
}
