/*
 * Holds Tink's HmacKeyFormat proto in a Message: newBuilder starts from the empty default
 * instance, and parseFrom replaces that instance with the message decoded from bytes and a
 * registry.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class HmacKeyFormat extends Message {
    HmacKeyFormat() {
        super(com.google.crypto.tink.proto.HmacKeyFormat.getDefaultInstance());
    }

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new HmacKeyFormat());
    }

    public static HmacKeyFormat parseFrom(ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return parse(new HmacKeyFormat(), bytes, registry);
    }
}
