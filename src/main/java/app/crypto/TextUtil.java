/*
 * String helpers for channel and crypto code: concatenation, the brightness-name parser and a
 * forward of the FIPS check to FipsCompatibility.
 */
package app.crypto;

public final class TextUtil {
    /**
     * Plain Java concatenation, so null reads as text: concat(null, "x") gives "nullx".
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String surround(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * "Brightness.light" gives 1 and "Brightness.dark" 2 (0 stays for unset); other names throw
     * NoSuchFieldException, undeclared.
     */
    public static int parseBrightness(String name) {
        switch (name) {
            case "Brightness.light":
                return 1;
            case "Brightness.dark":
                return 2;
            default:
                // Any other string, a bare "light" included, lands here.
                throw errors.Errors.sneakyThrow(new NoSuchFieldException("No such Brightness: " + name));
        }
    }

    public static boolean isFipsCompatible(int compatibility) {
        return FipsCompatibility.isAllowed(compatibility);
    }
}
