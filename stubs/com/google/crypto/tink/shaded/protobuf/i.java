// Stand-in for protobuf-lite's ByteString (shaded in tink-android); holds protobuf-java's ByteString.
package com.google.crypto.tink.shaded.protobuf;

public class i {
    public final com.google.protobuf.ByteString value;

    public i(com.google.protobuf.ByteString value) {
        this.value = value;
    }

    public int size() {
        return value.size();
    }

    public byte[] f() {
        return value.toByteArray();
    }
}
