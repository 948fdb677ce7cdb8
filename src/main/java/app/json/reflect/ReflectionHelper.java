/*
 * Builds text for reflection error messages: a constructor's signature and, for
 * inaccessible-object failures, an extra troubleshooting line.
 */
package app.json.reflect;

import android.support.v4.media.session.a_2;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.stream.Collectors;

public final class ReflectionHelper {
    /** Record accessor helper; none in this build. */
    public static a_2 accessor;

    /** For example "app.Point(int, int)". */
    public static String describe(Constructor<?> constructor) {
        return constructor.getDeclaringClass().getName() + Arrays.stream(constructor.getParameterTypes())
                .map(Class::getName).collect(Collectors.joining(", ", "(", ")"));
    }

    public static String troubleshootingHint(Exception e) {
        // Compared by class name rather than instanceof, so subclasses do not match; any other
        // exception gets an empty string.
        return e.getClass().getName().equals("java.lang.reflect.InaccessibleObjectException")
                ? "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#reflection-inaccessible" : "";
    }
}
