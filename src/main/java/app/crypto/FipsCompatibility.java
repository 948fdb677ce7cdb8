/*
 * Takes a 1-based number, picks Tink's AlgorithmFipsCompatibility constant at that number minus
 * one and asks whether it may run now; 0 or a number past the last constant throws
 * ArrayIndexOutOfBoundsException.
 */
package app.crypto;

import com.google.crypto.tink.config.internal.TinkFipsUtil.AlgorithmFipsCompatibility;

/**
 * Tink's FIPS checks by number: 1 for algorithms outside FIPS (allowed unless Tink is restricted
 * to FIPS), 2 for those needing the BoringCrypto module when restricted.
 */
public final class FipsCompatibility {
    public static boolean isAllowed(int compatibility) {
        return AlgorithmFipsCompatibility.values()[compatibility - 1].isCompatible();
    }

    public static boolean isAllowedWithBoringCrypto(int compatibility) {
        return isAllowed(compatibility);
    }
}
