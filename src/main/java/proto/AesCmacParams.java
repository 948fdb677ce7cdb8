/*
 * Holds Tink's AesCmacParams proto in a Message, starting from the default instance inside a fresh
 * builder.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class AesCmacParams extends Message {
    AesCmacParams() {
        super(com.google.crypto.tink.proto.AesCmacParams.getDefaultInstance());
    }

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new AesCmacParams());
    }
}
