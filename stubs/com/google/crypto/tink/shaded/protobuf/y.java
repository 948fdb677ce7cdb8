// Stand-in for protobuf-lite's GeneratedMessageLite.Builder (shaded in tink-android) over proto.Message.
package com.google.crypto.tink.shaded.protobuf;

public class y {
    /** The message being built; the static setters of its class change it in place. */
    public Object f;
    private boolean built;

    public y(Object message) {
        this.f = message;
    }

    /** Copies the message before a change once b() has handed it out. */
    public void e() {
        if (built) {
            f = ((proto.Message) f).copy();
            built = false;
        }
    }

    public Object b() {
        built = true;
        return f;
    }
}
