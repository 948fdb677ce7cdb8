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
        KeyData d = message();
        d.m = d.m.toBuilder().setTypeUrl(typeUrl).build();
    }

    public void setValue(i value) {
        KeyData d = message();
        d.m = d.m.toBuilder().setValue(value.value).build();
    }

    public void setOutputPrefixType(OutputPrefixType type) {
        KeyData d = message();
        d.m = d.m.toBuilder().setOutputPrefixTypeValue(type.getNumber()).build();
    }
}
