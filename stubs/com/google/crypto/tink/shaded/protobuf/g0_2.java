// Stand-in for protobuf-lite's InvalidProtocolBufferException (shaded in tink-android).
package com.google.crypto.tink.shaded.protobuf;

public class g0_2 extends java.io.IOException {
    public g0_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
