/*
 * Names key parameters in this package, adding nothing to the extended interface.
 */
package tink;

public interface Parameters extends keys.KeyParameters {
}
