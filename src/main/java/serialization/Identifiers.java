/*
 * Turns a type name into its identifier: the name's US-ASCII bytes as a util.Bytes.
 */
package serialization;

import java.nio.charset.StandardCharsets;

public final class Identifiers {
    public static util.Bytes fromTypeName(String typeName) {
        return util.Bytes.copyFrom(typeName.getBytes(StandardCharsets.US_ASCII));
    }
}
