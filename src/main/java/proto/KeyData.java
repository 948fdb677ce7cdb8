package proto;

import com.google.crypto.tink.shaded.protobuf.*;

/** A key template (Tink's KeyTemplate proto): type URL, serialized key format, output prefix type. */
public class KeyData extends Message<com.google.crypto.tink.proto.KeyTemplate> {
    public KeyData(com.google.crypto.tink.proto.KeyTemplate m) {
        super(m);
    }

    public static KeyDataBuilder newBuilder() {
        return new KeyDataBuilder(new KeyData(com.google.crypto.tink.proto.KeyTemplate.getDefaultInstance()));
    }

    public String getTypeUrl() {
        return m.getTypeUrl();
    }

    public i getValue() {
        return new j_2(m.getValue());
    }

    public OutputPrefixType getOutputPrefixType() {
        return number(OutputPrefixType.values(), m.getOutputPrefixTypeValue());
    }
}
