/*
 * Edits the KeyData it was made with. Every setter reaches that KeyData through message(), so
 * copyOnWrite runs before each change, and Message.set turns the prefix enum into its proto value.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class KeyDataBuilder extends GeneratedMessageLite.Builder {
    KeyDataBuilder(KeyData message) {
        super(message);
    }

    private KeyData message() {
        copyOnWrite();
        return (KeyData) instance;
    }

    public void setTypeUrl(String typeUrl) {
        message().set("type_url", typeUrl);
    }

    public void setValue(ByteString value) {
        message().set("value", value.value);
    }

    public void setOutputPrefixType(OutputPrefixType type) {
        message().set("output_prefix_type", type);
    }
}
