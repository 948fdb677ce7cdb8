// Stand-in for protobuf-lite's literal ByteString (shaded in tink-android): d copies a byte range.
package com.google.crypto.tink.shaded.protobuf;

public final class j_2 extends i {
    public j_2(com.google.protobuf.ByteString value) {
        super(value);
    }

    public static i d(byte[] bytes, int offset, int length) {
        return new j_2(com.google.protobuf.ByteString.copyFrom(bytes, offset, length));
    }
}
