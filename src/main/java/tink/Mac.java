/*
 * Gives Tink's MAC interface a name in this package, adding no methods.
 */
package tink;

public interface Mac extends com.google.crypto.tink.Mac {
}
