/*
 * Gives Tink's deterministic AEAD interface a name in this package, adding no methods.
 */
package tink;

public interface DeterministicAead extends com.google.crypto.tink.DeterministicAead {
}
