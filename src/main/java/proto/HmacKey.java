package proto;

import com.google.crypto.tink.shaded.protobuf.y;

public final class HmacKey extends Message {
    HmacKey() {
        super(com.google.crypto.tink.proto.HmacKey.getDefaultInstance());
    }

    public static y newBuilder() {
        return new y(new HmacKey());
    }
}
