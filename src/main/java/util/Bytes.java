/*
 * Immutable byte string compared by content, so it can serve as a map key; arrays are cloned both
 * coming in and going out.
 */
package util;

import java.util.Arrays;

public final class Bytes {
    private final byte[] data;

    private Bytes(byte[] data) {
        this.data = data;
    }

    public static Bytes copyFrom(byte[] data) {
        return new Bytes(data.clone());
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    public int size() {
        return data.length;
    }

    public static boolean startsWith(byte[] a, byte[] prefix) {
        // The length check keeps the range compare in bounds: an empty prefix always matches, and
        // one longer than the array never does.
        return a.length >= prefix.length && Arrays.equals(a, 0, prefix.length, prefix, 0, prefix.length);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Bytes b && Arrays.equals(b.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
