package proto;

import com.google.crypto.tink.shaded.protobuf.y;

public final class HmacParams extends Message {
    HmacParams() {
        super(com.google.crypto.tink.proto.HmacParams.getDefaultInstance());
    }

    public static y newBuilder() {
        return new y(new HmacParams());
    }
}
