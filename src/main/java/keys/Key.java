/*
 * Marker interface implemented by every key class, such as HmacKey.
 */
package keys;

public interface Key {
}
