package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class AesCmacKeyFormat extends Message<com.google.crypto.tink.proto.AesCmacKeyFormat> {
    AesCmacKeyFormat(com.google.crypto.tink.proto.AesCmacKeyFormat m) {
        super(m);
    }

    public static y newBuilder() {
        return new y(new AesCmacKeyFormat(com.google.crypto.tink.proto.AesCmacKeyFormat.getDefaultInstance()));
    }

    public static void setParams(AesCmacKeyFormat format, AesCmacParams params) {
        format.m = format.m.toBuilder().setParams(params.m).build();
    }

    public static void setKeySize(AesCmacKeyFormat format, int keySize) {
        format.m = format.m.toBuilder().setKeySize(keySize).build();
    }

    public static AesCmacKeyFormat parseFrom(i bytes, s_2 registry) throws g0_2 {
        return new AesCmacKeyFormat(parse(com.google.crypto.tink.proto.AesCmacKeyFormat.parser(), bytes, registry));
    }

    public int getKeySize() {
        return m.getKeySize();
    }

    public AesCmacParams getParams() {
        return new AesCmacParams(m.getParams());
    }
}
