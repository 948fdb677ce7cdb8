/*
 * Thin helpers over Android's Trace: a check for whether tracing is enabled, and a label shortener
 * that keeps only the first allowed characters.
 */
package tracing;

import android.os.Trace;

public final class Tracing {
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }

    /** Trace section names are limited to 127 characters. */
    public static String truncateLabel(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
