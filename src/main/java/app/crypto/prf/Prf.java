/*
 * The contract MacPrf implements: an output length and input bytes in, output bytes out.
 */
package app.crypto.prf;

public interface Prf {
    byte[] compute(int outputLength, byte[] data);
}
