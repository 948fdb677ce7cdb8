package proto;

import com.google.crypto.tink.shaded.protobuf.y;

public final class AesCmacParams extends Message<com.google.crypto.tink.proto.AesCmacParams> {
    AesCmacParams(com.google.crypto.tink.proto.AesCmacParams m) {
        super(m);
    }

    public static y newBuilder() {
        return new y(new AesCmacParams(com.google.crypto.tink.proto.AesCmacParams.getDefaultInstance()));
    }

    public static void setTagSize(AesCmacParams params, int tagSize) {
        params.m = params.m.toBuilder().setTagSize(tagSize).build();
    }

    public int getTagSize() {
        return m.getTagSize();
    }
}
