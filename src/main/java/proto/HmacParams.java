/*
 * Holds Tink's HmacParams proto in a Message, starting from the default instance inside a fresh
 * builder.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class HmacParams extends Message {
    HmacParams() {
        super(com.google.crypto.tink.proto.HmacParams.getDefaultInstance());
    }

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new HmacParams());
    }
}
