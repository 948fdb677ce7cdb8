/*
 * A KeyData that converts to and from plain byte arrays: parseFrom decodes a template from bytes
 * through Message.parse, getTypeName returns the type URL, and toByteArray serializes the current
 * message.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class TemplateMessage extends KeyData {
    public TemplateMessage(com.google.protobuf.Message m) {
        super(m);
    }

    public static TemplateMessage parseFrom(byte[] bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return parse(new TemplateMessage(com.google.crypto.tink.proto.KeyTemplate.getDefaultInstance()),
                new ByteString(com.google.protobuf.ByteString.copyFrom(bytes)), registry);
    }

    public String getTypeName() {
        return getTypeUrl();
    }

    public byte[] toByteArray() {
        return m.toByteArray();
    }
}
