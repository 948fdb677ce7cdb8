package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class AesSivKeyFormat extends Message {
    AesSivKeyFormat() {
        super(com.google.crypto.tink.proto.AesSivKeyFormat.getDefaultInstance());
    }

    public static y newBuilder() {
        return new y(new AesSivKeyFormat());
    }

    public static AesSivKeyFormat parseFrom(i bytes, s_2 registry) throws g0_2 {
        return parse(new AesSivKeyFormat(), bytes, registry);
    }
}
