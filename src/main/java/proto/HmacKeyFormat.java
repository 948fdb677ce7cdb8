package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class HmacKeyFormat extends Message {
    HmacKeyFormat() {
        super(com.google.crypto.tink.proto.HmacKeyFormat.getDefaultInstance());
    }

    public static y newBuilder() {
        return new y(new HmacKeyFormat());
    }

    public static HmacKeyFormat parseFrom(i bytes, s_2 registry) throws g0_2 {
        return parse(new HmacKeyFormat(), bytes, registry);
    }
}
