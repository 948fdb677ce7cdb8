/*
 * Reads the template fields by their proto names through Message.get, while KeyDataBuilder sets
 * the same names. getValue wraps the field's protobuf ByteString. An output prefix number beyond
 * OutputPrefixType's constants gives UNKNOWN_PREFIX.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.*;

/** A key template (Tink's KeyTemplate proto): type URL, serialized key format, output prefix type. */
public class KeyData extends Message {
    public KeyData(com.google.protobuf.Message m) {
        super(m);
    }

    public static KeyDataBuilder newBuilder() {
        return new KeyDataBuilder(new KeyData(com.google.crypto.tink.proto.KeyTemplate.getDefaultInstance()));
    }

    public String getTypeUrl() {
        return (String) get("type_url");
    }

    public ByteString getValue() {
        return new ByteString((com.google.protobuf.ByteString) get("value"));
    }

    public OutputPrefixType getOutputPrefixType() {
        return number(OutputPrefixType.values(), (int) get("output_prefix_type"));
    }
}
