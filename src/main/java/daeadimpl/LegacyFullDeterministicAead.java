/*
 * Wraps a raw deterministic AEAD so that its ciphertexts start with a fixed key prefix. Encryption
 * prepends the prefix to the inner ciphertext. Decryption checks the prefix and strips it before
 * handing the rest to the inner primitive, so both directions must use the same prefix bytes.
 */
package daeadimpl;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import proto.OutputPrefixType;

/** A raw deterministic AEAD whose ciphertexts carry the key's output prefix (of any output prefix type). */
public class LegacyFullDeterministicAead implements tink.DeterministicAead {
    private final com.google.crypto.tink.DeterministicAead inner;
    private final byte[] prefix;

    public LegacyFullDeterministicAead(com.google.crypto.tink.DeterministicAead inner, OutputPrefixType outputPrefixType,
            byte[] prefix) {
        this.inner = inner;
        this.prefix = prefix;
    }

    @Override
    public byte[] encryptDeterministically(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        return com.google.crypto.tink.subtle.Bytes.concat(prefix, inner.encryptDeterministically(plaintext, associatedData));
    }

    @Override
    public byte[] decryptDeterministically(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        if (!util.Bytes.startsWith(ciphertext, prefix)) {
            throw new GeneralSecurityException("wrong prefix");
        }
        // With a 5-byte prefix, only the bytes from index 5 on reach the inner primitive.
        return inner.decryptDeterministically(Arrays.copyOfRange(ciphertext, prefix.length, ciphertext.length),
                associatedData);
    }
}
