package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class AesSivKeyFormat extends Message<com.google.crypto.tink.proto.AesSivKeyFormat> {
    AesSivKeyFormat(com.google.crypto.tink.proto.AesSivKeyFormat m) {
        super(m);
    }

    public static y newBuilder() {
        return new y(new AesSivKeyFormat(com.google.crypto.tink.proto.AesSivKeyFormat.getDefaultInstance()));
    }

    public static void setKeySize(AesSivKeyFormat format, int keySize) {
        format.m = format.m.toBuilder().setKeySize(keySize).build();
    }

    public static AesSivKeyFormat parseFrom(i bytes, s_2 registry) throws g0_2 {
        return new AesSivKeyFormat(parse(com.google.crypto.tink.proto.AesSivKeyFormat.parser(), bytes, registry));
    }

    public int getKeySize() {
        return m.getKeySize();
    }

    public int getVersion() {
        return m.getVersion();
    }
}
