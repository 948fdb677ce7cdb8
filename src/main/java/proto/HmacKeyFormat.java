package proto;

import com.google.crypto.tink.shaded.protobuf.*;

public final class HmacKeyFormat extends Message<com.google.crypto.tink.proto.HmacKeyFormat> {
    HmacKeyFormat(com.google.crypto.tink.proto.HmacKeyFormat m) {
        super(m);
    }

    public static y newBuilder() {
        return new y(new HmacKeyFormat(com.google.crypto.tink.proto.HmacKeyFormat.getDefaultInstance()));
    }

    public static void setParams(HmacKeyFormat format, HmacParams params) {
        format.m = format.m.toBuilder().setParams(params.m).build();
    }

    public static void setKeySize(HmacKeyFormat format, int keySize) {
        format.m = format.m.toBuilder().setKeySize(keySize).build();
    }

    public static HmacKeyFormat parseFrom(i bytes, s_2 registry) throws g0_2 {
        return new HmacKeyFormat(parse(com.google.crypto.tink.proto.HmacKeyFormat.parser(), bytes, registry));
    }

    public int getKeySize() {
        return m.getKeySize();
    }

    public int getVersion() {
        return m.getVersion();
    }

    public HmacParams getParams() {
        return new HmacParams(m.getParams());
    }
}
