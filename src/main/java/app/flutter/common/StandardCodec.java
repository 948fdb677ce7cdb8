/*
 * Writes values into Out, a growing byte stream that picks each value's type byte from its Java
 * class and writes numbers low byte first, and reads them back from a little-endian slice of the
 * caller's buffer. Calls and envelopes are sequences of such values, an envelope led by its 0 or 1
 * byte. Reading and writing both recurse through lists and maps, and double padding counts from
 * the message's first byte on both sides, so the caller's buffer must be positioned at that byte.
 */
package app.flutter.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Flutter's standard binary format, little-endian: a type byte (0 null, 1 true, 2 false, 3 int,
 * 4 long, 6 double aligned to 8, 7 String, 8 byte[], 12 List, 13 Map), then the value. Sizes take
 * 1 byte below 254, else 254 and 2 bytes or 255 and 4. A call is the name and the arguments; an
 * envelope is 0 and the result, or 1, code, message and details.
 */
public final class StandardCodec implements Codec {
    public static final StandardCodec INSTANCE = new StandardCodec();

    public ByteBuffer encodeCall(MethodInvocation call) {
        // Example: ("getKeyboardState", null) is type 7, size 16, the 16 name bytes and type 0, 19
        // bytes in all.
        return new Out().value(call.method).value(call.arguments).buffer();
    }

    public MethodInvocation decodeCall(ByteBuffer call) {
        ByteBuffer in = in(call);
        // The method is read before the arguments, the order encodeCall wrote them.
        return new MethodInvocation((String) read(in), read(in));
    }

    public ByteBuffer encodeSuccess(Object result) {
        Out out = new Out();
        // encodeSuccess(true) gives the two bytes 0 and 1.
        out.write(0);
        return out.value(result).buffer();
    }

    public ByteBuffer encodeError(String code, String message, Object details) {
        Out out = new Out();
        out.write(1);
        return out.value(code).value(message).value(details).buffer();
    }

    public List decodeEnvelope(ByteBuffer envelope) {
        ByteBuffer in = in(envelope);
        // Any first byte other than 0 is read as an error with three values.
        return in.get() == 0 ? Collections.singletonList(read(in)) : Arrays.asList(read(in), read(in), read(in));
    }

    private static ByteBuffer in(ByteBuffer buffer) {
        // The slice starts at the caller's position but keeps its own, so decoding leaves the
        // caller's buffer position unchanged.
        return buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    private static int size(ByteBuffer in) {
        // The mask reads the byte unsigned, so 0xFE is 254 and not -2.
        int size = in.get() & 0xff;
        // Example: 300 is stored as 254, 0x2C, 0x01 and getChar reads it back unsigned; past 65535
        // the marker is 255 and a four-byte int follows.
        return size < 254 ? size : size == 254 ? in.getChar() : in.getInt();
    }

    private static Object read(ByteBuffer in) {
        int type = in.get();
        switch (type) {
            case 0:
                return null;
            case 1:
            case 2:
                return type == 1;
            case 3:
                return in.getInt();
            case 4:
                return in.getLong();
            case 6:
                // Skips the writer's zero padding to the next multiple of 8: position 3 moves to
                // 8.
                in.position((in.position() + 7) & ~7);
                return in.getDouble();
            case 7:
            case 8: {
                byte[] bytes = new byte[size(in)];
                in.get(bytes);
                return type == 7 ? new String(bytes, UTF_8) : bytes;
            }
            case 12:
            case 13: {
                int size = size(in);
                List list = new ArrayList<>();
                // Both containers are made, and only the one matching the type is returned.
                Map map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    if (type == 12) {
                        list.add(read(in));
                    } else {
                        // A key is read before its value, as the writer wrote them; a repeated key
                        // keeps its last value.
                        map.put(read(in), read(in));
                    }
                }
                return type == 12 ? list : map;
            }
            default:
                // Type bytes the writer never produces, such as 5 or 9, end here.
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static final class Out extends ByteArrayOutputStream {
        ByteBuffer buffer() {
            return ByteBuffer.wrap(toByteArray());
        }

        void little(long value, int length) {
            for (int i = 0; i < length; i++) {
                // write keeps only the low 8 bits, so little(300, 2) writes 0x2C then 0x01.
                write((int) (value >> 8 * i));
            }
        }

        void size(int size) {
            if (size < 254) {
                write(size);
            } else {
                // Example: 70000 does not fit two bytes, so it gets 255 and four bytes.
                write(size <= 0xffff ? 254 : 255);
                little(size, size <= 0xffff ? 2 : 4);
            }
        }

        Out value(Object value) {
            if (value == null || value instanceof Boolean) {
                write(value == null ? 0 : (Boolean) value ? 1 : 2);
            } else if (value instanceof Integer || value instanceof Long) {
                write(value instanceof Integer ? 3 : 4);
                // Integer takes four bytes and Long eight; Short, Byte and Float match no branch
                // and reach the throw below.
                little(((Number) value).longValue(), value instanceof Integer ? 4 : 8);
            } else if (value instanceof Double) {
                write(6);
                // count is the bytes written so far; when the type byte leaves it at 3, five zeros
                // bring it to 8, where the reader's alignment also lands.
                while (count % 8 != 0) {
                    write(0);
                }
                little(Double.doubleToLongBits((Double) value), 8);
            } else if (value instanceof String || value instanceof byte[]) {
                // The size counts UTF-8 bytes, not chars, so "é" has size 2.
                byte[] bytes = value instanceof String ? ((String) value).getBytes(UTF_8) : (byte[]) value;
                write(value instanceof String ? 7 : 8);
                size(bytes.length);
                write(bytes, 0, bytes.length);
            } else if (value instanceof List) {
                write(12);
                size(((List) value).size());
                for (Object item : (List) value) {
                    value(item);
                }
            } else if (value instanceof Map) {
                write(13);
                size(((Map) value).size());
                for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                    // Each key is written before its value, the order read expects.
                    value(entry.getKey()).value(entry.getValue());
                }
            } else {
                // Raised inside a handler's reply on the calling thread, this ends in Channel's
                // catch as an "error" reply.
                throw new IllegalArgumentException("Unsupported value: " + value);
            }
            return this;
        }
    }
}
