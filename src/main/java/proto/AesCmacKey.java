/*
 * Holds Tink's AesCmacKey proto in a Message: newBuilder starts from the empty default instance,
 * and parseFrom replaces that instance with the message parsed from serialized bytes.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class AesCmacKey extends Message {
    AesCmacKey() {
        super(com.google.crypto.tink.proto.AesCmacKey.getDefaultInstance());
    }

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new AesCmacKey());
    }

    public static AesCmacKey parseFrom(ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return parse(new AesCmacKey(), bytes, registry);
    }
}
