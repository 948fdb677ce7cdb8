package proto;

import com.google.crypto.tink.shaded.protobuf.y;

public final class HmacParams extends Message<com.google.crypto.tink.proto.HmacParams> {
    HmacParams(com.google.crypto.tink.proto.HmacParams m) {
        super(m);
    }

    public static y newBuilder() {
        return new y(new HmacParams(com.google.crypto.tink.proto.HmacParams.getDefaultInstance()));
    }

    public static void setTagSize(HmacParams params, int tagSize) {
        params.m = params.m.toBuilder().setTagSize(tagSize).build();
    }

    public static void setHash(HmacParams params, HashType hash) {
        params.m = params.m.toBuilder().setHashValue(hash.ordinal()).build();
    }

    public int getTagSize() {
        return m.getTagSize();
    }

    public HashType getHash() {
        return number(HashType.values(), m.getHashValue());
    }
}
