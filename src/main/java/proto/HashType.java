/*
 * Message.setHash and getHash convert these through the proto's hash field by ordinal.
 */
package proto;

/** Tink's HashType; the ordinal is the proto number. */
public enum HashType {
    UNKNOWN_HASH, SHA1, SHA384, SHA256, SHA512, SHA224
}
