/*
 * Contract for writing tink.Parameters into a proto parameters serialization.
 */
package internal;

import java.security.GeneralSecurityException;

public interface ParametersSerializer {
    ProtoParametersSerialization serializeParameters(tink.Parameters parameters) throws GeneralSecurityException;
}
