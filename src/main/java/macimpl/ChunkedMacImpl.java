/*
 * Builds keyed MACs for HMAC and AES-CMAC keys on top of KeyedMac; create routes AES-CMAC through
 * a chosen JCA provider.
 */
package macimpl;

import java.security.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import util.Bytes;

public final class ChunkedMacImpl extends subtle.KeyedMac {
    public ChunkedMacImpl(mac.AesCmacKey key) throws GeneralSecurityException {
        super(key);
    }

    public ChunkedMacImpl(mac.HmacKey key) throws GeneralSecurityException {
        super(key);
    }

    private ChunkedMacImpl(mac.AesCmacKey key, com.google.crypto.tink.prf.Prf prf) throws GeneralSecurityException {
        super(prf, key.parameters.tagSizeBytes, key.outputPrefix, key.parameters.variant);
    }

    /** AES-CMAC through the provider's "AESCMAC" Mac; fails when the provider has none. */
    public static ChunkedMacImpl create(mac.AesCmacKey key, Provider provider) throws GeneralSecurityException {
        SecretKeySpec spec = new SecretKeySpec(((Bytes) key.keyBytes.value).toByteArray(), "AES");
        // This instance is discarded: getInstance and init only probe that the provider offers
        // AESCMAC and accepts the key, and they throw otherwise.
        Mac.getInstance("AESCMAC", provider).init(spec);
        app.crypto.mac.MacPrf prf = new app.crypto.mac.MacPrf("AESCMAC", spec, provider);
        // The lambda swaps the argument order to match MacPrf.compute(length, data).
        return new ChunkedMacImpl(key, (data, length) -> prf.compute(length, data));
    }
}
