/*
 * Holds Tink's AesCmacKeyFormat proto in a Message: newBuilder starts from the empty default
 * instance, and parseFrom replaces that instance with the message decoded from bytes and a
 * registry.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class AesCmacKeyFormat extends Message {
    AesCmacKeyFormat() {
        super(com.google.crypto.tink.proto.AesCmacKeyFormat.getDefaultInstance());
    }

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new AesCmacKeyFormat());
    }

    public static AesCmacKeyFormat parseFrom(ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return parse(new AesCmacKeyFormat(), bytes, registry);
    }
}
