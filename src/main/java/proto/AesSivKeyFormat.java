/*
 * Holds Tink's AesSivKeyFormat proto in a Message: newBuilder starts from the empty default
 * instance, and parseFrom replaces that instance with the message decoded from bytes and a
 * registry.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class AesSivKeyFormat extends Message {
    AesSivKeyFormat() {
        super(com.google.crypto.tink.proto.AesSivKeyFormat.getDefaultInstance());
    }

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new AesSivKeyFormat());
    }

    public static AesSivKeyFormat parseFrom(ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return parse(new AesSivKeyFormat(), bytes, registry);
    }
}
