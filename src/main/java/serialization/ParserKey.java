/*
 * Pairs a serialization class with an identifier; record equality compares both.
 */
package serialization;

public record ParserKey(Class<?> serializationClass, Object identifier) {
}
