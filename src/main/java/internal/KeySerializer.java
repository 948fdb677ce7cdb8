/*
 * Contract for turning a keys.Key into its proto serialization; it may throw
 * GeneralSecurityException.
 */
package internal;

import java.security.GeneralSecurityException;

public interface KeySerializer {
    ProtoKeySerialization serializeKey(keys.Key key) throws GeneralSecurityException;
}
