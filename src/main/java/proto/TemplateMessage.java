package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class TemplateMessage extends KeyData {
    public TemplateMessage(com.google.crypto.tink.proto.KeyTemplate m) {
        super(m);
    }

    public static TemplateMessage parseFrom(byte[] bytes, s_2 registry) throws g0_2 {
        return new TemplateMessage(parse(com.google.crypto.tink.proto.KeyTemplate.parser(),
                new j_2(com.google.protobuf.ByteString.copyFrom(bytes)), registry));
    }

    public String getTypeName() {
        return m.getTypeUrl();
    }

    public byte[] toByteArray() {
        return m.toByteArray();
    }
}
