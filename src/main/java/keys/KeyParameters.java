/*
 * Marker interface for key parameters; it declares no members.
 */
package keys;

public interface KeyParameters {
}
