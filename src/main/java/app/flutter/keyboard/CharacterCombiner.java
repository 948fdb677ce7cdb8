/*
 * Keeps one pending dead-key accent between calls, so call order matters: an accent code point is
 * stored, and the next plain code point is combined with it and then clears it.
 */
package app.flutter.keyboard;

import android.view.KeyCharacterMap;

/**
 * Joins a dead key's accent (a code point flagged KeyCharacterMap.COMBINING_ACCENT) with the
 * character of the next key, as 'a' after a dead '`' gives 'à'.
 */
public final class CharacterCombiner {
    private int accent;

    public Character combine(int codePoint) {
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int plain = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            accent = accent != 0 ? KeyCharacterMap.getDeadChar(accent, plain) : plain;
        } else if (accent != 0) {
            int combined = KeyCharacterMap.getDeadChar(accent, codePoint);
            accent = 0;
            // When the pair has no combined form, the accent is still dropped and the key's own
            // character is returned.
            if (combined > 0) {
                return (char) combined;
            }
        }
        return (char) codePoint;
    }
}
