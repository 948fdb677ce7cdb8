// Stand-in for protobuf-lite's ByteString (shaded in tink-android); holds protobuf-java's ByteString.
package com.google.crypto.tink.shaded.protobuf;

/**
 * Wraps a protobuf-java ByteString and forwards copyFrom, size and toByteArray to it.
 */
public class ByteString {
    public final com.google.protobuf.ByteString value;

    public ByteString(com.google.protobuf.ByteString value) {
        this.value = value;
    }

    public static ByteString copyFrom(byte[] bytes, int offset, int length) {
        return new ByteString(com.google.protobuf.ByteString.copyFrom(bytes, offset, length));
    }

    public int size() {
        return value.size();
    }

    public byte[] toByteArray() {
        return value.toByteArray();
    }
}
