package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class AesSivKey extends Message<com.google.crypto.tink.proto.AesSivKey> {
    AesSivKey(com.google.crypto.tink.proto.AesSivKey m) {
        super(m);
    }

    public static y newBuilder() {
        return new y(new AesSivKey(com.google.crypto.tink.proto.AesSivKey.getDefaultInstance()));
    }

    public static void setKeyValue(AesSivKey key, i value) {
        key.m = key.m.toBuilder().setKeyValue(value.value).build();
    }

    public static AesSivKey parseFrom(i bytes, s_2 registry) throws g0_2 {
        return new AesSivKey(parse(com.google.crypto.tink.proto.AesSivKey.parser(), bytes, registry));
    }

    public int getVersion() {
        return m.getVersion();
    }

    public i getKeyValue() {
        return new j_2(m.getKeyValue());
    }
}
