package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class AesSivKey extends Message {
    AesSivKey() {
        super(com.google.crypto.tink.proto.AesSivKey.getDefaultInstance());
    }

    public static y newBuilder() {
        return new y(new AesSivKey());
    }

    public static AesSivKey parseFrom(i bytes, s_2 registry) throws g0_2 {
        return parse(new AesSivKey(), bytes, registry);
    }
}
