/*
 * Returns the installed provider registered as Conscrypt, or null when it is absent.
 */
package internal;

import java.security.*;

public final class ConscryptProviders {
    public static Provider get() {
        return Security.getProvider("Conscrypt");
    }
}
