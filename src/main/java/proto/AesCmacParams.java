package proto;

import com.google.crypto.tink.shaded.protobuf.y;

public final class AesCmacParams extends Message {
    AesCmacParams() {
        super(com.google.crypto.tink.proto.AesCmacParams.getDefaultInstance());
    }

    public static y newBuilder() {
        return new y(new AesCmacParams());
    }
}
