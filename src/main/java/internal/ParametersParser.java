/*
 * Contract for reading tink.Parameters out of a proto parameters serialization.
 */
package internal;

import java.security.GeneralSecurityException;

public interface ParametersParser {
    tink.Parameters parseParameters(ProtoParametersSerialization serialization) throws GeneralSecurityException;
}
