/*
 * Contract for building a primitive object from a parsed keys.Key.
 */
package internal;

import java.security.GeneralSecurityException;

public interface PrimitiveConstructor {
    Object getPrimitive(keys.Key key) throws GeneralSecurityException;
}
