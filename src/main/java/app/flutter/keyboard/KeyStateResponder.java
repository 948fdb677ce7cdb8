/*
 * Tracks which keys are down as a side effect of seeing each event; only down and up actions
 * change the map, so repeats and other actions leave it as it was.
 */
package app.flutter.keyboard;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import app.runtime.KeyCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * pressedKeys maps each key that is down from its physical key (scan code, else key code) to its
 * logical key (the lower-case character it types, else the key code), codes in Flutter's Android
 * plane. Every event is left unhandled.
 */
public final class KeyStateResponder implements KeyResponder {
    private static final long ANDROID_PLANE = 0x1100000000L;
    public final Map<Long, Long> pressedKeys = new HashMap<>();

    @Override
    public void handleEvent(KeyEvent event, KeyCallback callback) {
        // A scan code of 0 falls back to the key code; either value is OR-ed into the Android
        // plane.
        long physical = ANDROID_PLANE | (event.getScanCode() != 0 ? event.getScanCode() : event.getKeyCode());
        int character = event.getUnicodeChar(0);
        // getUnicodeChar(0) reads the character with no modifiers, so Shift+A still maps to 'a'; a
        // result of 0 or a dead-key accent falls back to the plane-tagged key code.
        long logical = character != 0 && (character & KeyCharacterMap.COMBINING_ACCENT) == 0
                ? Character.toLowerCase(character) : ANDROID_PLANE | event.getKeyCode();
        // A second down for the same key overwrites its entry, and an up for a key never recorded
        // removes nothing.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            pressedKeys.put(physical, logical);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            pressedKeys.remove(physical);
        }
        callback.onHandled(false);
    }
}
