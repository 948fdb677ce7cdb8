/*
 * Declared TINK, CRUNCHY, NO_PREFIX, so their ordinals run 0 to 2.
 */
package app.crypto.siv;

/** How AES-SIV ciphertexts are prefixed: TINK 0x01 and CRUNCHY 0x00 with the key id, NO_PREFIX not at all. */
public enum SivVariant {
    TINK, CRUNCHY, NO_PREFIX
}
