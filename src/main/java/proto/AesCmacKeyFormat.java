package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class AesCmacKeyFormat extends Message {
    AesCmacKeyFormat() {
        super(com.google.crypto.tink.proto.AesCmacKeyFormat.getDefaultInstance());
    }

    public static y newBuilder() {
        return new y(new AesCmacKeyFormat());
    }

    public static AesCmacKeyFormat parseFrom(i bytes, s_2 registry) throws g0_2 {
        return parse(new AesCmacKeyFormat(), bytes, registry);
    }
}
