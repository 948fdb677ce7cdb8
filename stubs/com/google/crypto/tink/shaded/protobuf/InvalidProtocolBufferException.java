// Stand-in for protobuf-lite's InvalidProtocolBufferException (shaded in tink-android).
package com.google.crypto.tink.shaded.protobuf;

public class InvalidProtocolBufferException extends java.io.IOException {
    public InvalidProtocolBufferException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
