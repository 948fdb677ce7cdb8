package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class KeyDataBuilder extends y {
    KeyDataBuilder(KeyData message) {
        super(message);
    }

    private KeyData message() {
        e();
        return (KeyData) f;
    }

    public void setTypeUrl(String typeUrl) {
        message().set("type_url", typeUrl);
    }

    public void setValue(i value) {
        message().set("value", value.value);
    }

    public void setOutputPrefixType(OutputPrefixType type) {
        message().set("output_prefix_type", type);
    }
}
