package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class HmacKey extends Message<com.google.crypto.tink.proto.HmacKey> {
    HmacKey(com.google.crypto.tink.proto.HmacKey m) {
        super(m);
    }

    public static y newBuilder() {
        return new y(new HmacKey(com.google.crypto.tink.proto.HmacKey.getDefaultInstance()));
    }

    public static void setParams(HmacKey key, HmacParams params) {
        key.m = key.m.toBuilder().setParams(params.m).build();
    }

    public static void setKeyValue(HmacKey key, i value) {
        key.m = key.m.toBuilder().setKeyValue(value.value).build();
    }
}
