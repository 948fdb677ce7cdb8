/*
 * Prefix variants shared by HMAC and AES-CMAC keys and parameters.
 */
package mac;

/** How HMAC and AES-CMAC tags are prefixed; LEGACY also MACs the data with a 0x00 byte appended. */
public enum HmacVariant {
    TINK, CRUNCHY, LEGACY, NO_PREFIX
}
