package proto;

import com.google.crypto.tink.shaded.protobuf.*;

/**
 * A mutable holder of one of Tink's proto messages, the way protobuf-lite messages are mutable
 * while their builder (shaded.protobuf.y) owns them; Tink does the wire format.
 */
public abstract class Message<M extends com.google.protobuf.MessageLite> implements Cloneable {
    public M m;

    Message(M m) {
        this.m = m;
    }

    public i f() {
        return new j_2(m.toByteString());
    }

    public Message<M> copy() {
        try {
            return (Message<M>) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    static <T> T parse(com.google.protobuf.Parser<T> parser, i bytes, s_2 registry) throws g0_2 {
        try {
            return parser.parseFrom(bytes.value, registry.value);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new g0_2(e);
        }
    }

    static <E> E number(E[] values, int number) {
        return number >= 0 && number < values.length ? values[number] : values[0];
    }
}
