package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class AesCmacKey extends Message<com.google.crypto.tink.proto.AesCmacKey> {
    AesCmacKey(com.google.crypto.tink.proto.AesCmacKey m) {
        super(m);
    }

    public static y newBuilder() {
        return new y(new AesCmacKey(com.google.crypto.tink.proto.AesCmacKey.getDefaultInstance()));
    }

    public static void setParams(AesCmacKey key, AesCmacParams params) {
        key.m = key.m.toBuilder().setParams(params.m).build();
    }

    public static void setKeyValue(AesCmacKey key, i value) {
        key.m = key.m.toBuilder().setKeyValue(value.value).build();
    }

    public static AesCmacKey parseFrom(i bytes, s_2 registry) throws g0_2 {
        return new AesCmacKey(parse(com.google.crypto.tink.proto.AesCmacKey.parser(), bytes, registry));
    }

    public int getVersion() {
        return m.getVersion();
    }

    public i getKeyValue() {
        return new j_2(m.getKeyValue());
    }

    public AesCmacParams getParams() {
        return new AesCmacParams(m.getParams());
    }
}
