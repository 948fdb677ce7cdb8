/*
 * Every typed accessor goes through get and set, which find a field by name in the held message's
 * descriptor. The protobuf message itself is immutable, so set builds a changed copy and replaces
 * m; anyone still holding the old m sees no change.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.*;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;

/**
 * A mutable holder of one of Tink's proto messages, the way protobuf-lite messages are mutable
 * while their builder (shaded.protobuf.GeneratedMessageLite.Builder) owns them. Fields are read and set by their proto names,
 * enums by number; Tink's protos do the wire format.
 */
public class Message implements Cloneable {
    public com.google.protobuf.Message m;

    Message(com.google.protobuf.Message m) {
        this.m = m;
    }

    Object get(String field) {
        Object value = m.getField(m.getDescriptorForType().findFieldByName(field));
        // Enum fields come back as numbers, not descriptors, and callers map them with number(); a
        // SHA256 hash reads as 3.
        return value instanceof EnumValueDescriptor e ? e.getNumber() : value;
    }

    void set(String field, Object value) {
        FieldDescriptor d = m.getDescriptorForType().findFieldByName(field);
        // A Java enum goes in as the proto value whose number equals its ordinal, so enum
        // constants must stay in proto number order.
        m = m.toBuilder().setField(d, value instanceof Enum<?> e ? d.getEnumType().findValueByNumber(e.ordinal()) : value)
                .build();
    }

    public static void setKeySize(Message message, int keySize) {
        message.set("key_size", keySize);
    }

    public static void setTagSize(Message message, int tagSize) {
        message.set("tag_size", tagSize);
    }

    public static void setHash(Message message, HashType hash) {
        message.set("hash", hash);
    }

    public static void setParams(Message message, Message params) {
        // Stores the current inner message of params, so later sets on params don't reach message.
        message.set("params", params.m);
    }

    public static void setKeyValue(Message message, ByteString value) {
        message.set("key_value", value.value);
    }

    public int getVersion() {
        return (int) get("version");
    }

    public int getKeySize() {
        return (int) get("key_size");
    }

    public int getTagSize() {
        return (int) get("tag_size");
    }

    public HashType getHash() {
        return number(HashType.values(), (int) get("hash"));
    }

    public ByteString getKeyValue() {
        return new ByteString((com.google.protobuf.ByteString) get("key_value"));
    }

    public Message getParams() {
        return new Message((com.google.protobuf.Message) get("params"));
    }

    public ByteString toByteString() {
        return new ByteString(m.toByteString());
    }

    public Message copy() {
        try {
            // Object.clone copies m shallowly; both holders share it until one calls set, which
            // replaces only its own m.
            return (Message) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Message> T parse(T message, ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        try {
            // The passed holder is filled and returned; protobuf's parse failure is rethrown
            // wrapped in the exception type this method declares.
            message.m = message.m.getParserForType().parseFrom(bytes.value, registry.value);
            return message;
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new InvalidProtocolBufferException(e);
        }
    }

    static <E> E number(E[] values, int number) {
        // Numbers outside the array fall back to the first constant: 9 gives UNKNOWN_HASH and 3
        // gives SHA256.
        return number >= 0 && number < values.length ? values[number] : values[0];
    }
}
