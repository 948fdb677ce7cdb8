/*
 * Marker interface shared by proto key and parameters serializations.
 */
package internal;

public interface Serialization {
}
