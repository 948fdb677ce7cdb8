/*
 * Contract for turning a Serialization into a keys.Key; it may throw GeneralSecurityException.
 */
package internal;

import java.security.GeneralSecurityException;

public interface KeyParser {
    keys.Key parseKey(Serialization serialization) throws GeneralSecurityException;
}
