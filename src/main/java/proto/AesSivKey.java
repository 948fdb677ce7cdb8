/*
 * Holds Tink's AesSivKey proto in a Message: newBuilder starts from the empty default instance,
 * and parseFrom replaces that instance with the message parsed from serialized bytes.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class AesSivKey extends Message {
    AesSivKey() {
        super(com.google.crypto.tink.proto.AesSivKey.getDefaultInstance());
    }

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new AesSivKey());
    }

    public static AesSivKey parseFrom(ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return parse(new AesSivKey(), bytes, registry);
    }
}
