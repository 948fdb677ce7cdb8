/*
 * values(3) gives {1, 2, 3} and ordinal(3) gives 2; ordinal(0) gives -1, so null must be checked
 * before indexing.
 */
package app.enums;

/**
 * Enums kept as ints: a value is its ordinal plus 1, and 0 stands for null.
 */
public final class EnumSupport {
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
