/*
 * The factory method takes an unmodifiable copy, so later edits to the source list are not seen;
 * List.copyOf throws on null elements.
 */
package app.flutter.plugins;

import java.util.List;

public final class KeyEntries {
    public final List<?> entries;

    private KeyEntries(List<?> entries) {
        this.entries = entries;
    }

    public static KeyEntries of(List<?> entries) {
        return new KeyEntries(List.copyOf(entries));
    }
}
