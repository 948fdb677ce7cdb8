package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class AesCmacKey extends Message {
    AesCmacKey() {
        super(com.google.crypto.tink.proto.AesCmacKey.getDefaultInstance());
    }

    public static y newBuilder() {
        return new y(new AesCmacKey());
    }

    public static AesCmacKey parseFrom(i bytes, s_2 registry) throws g0_2 {
        return parse(new AesCmacKey(), bytes, registry);
    }
}
