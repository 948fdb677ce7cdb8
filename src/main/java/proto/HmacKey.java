/*
 * Holds Tink's HmacKey proto in a Message, starting from the default instance inside a fresh
 * builder.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class HmacKey extends Message {
    HmacKey() {
        super(com.google.crypto.tink.proto.HmacKey.getDefaultInstance());
    }

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new HmacKey());
    }
}
