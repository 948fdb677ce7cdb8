/*
 * Copies the given arguments into its own HashMap; a null map throws.
 */
package arguments;

import java.util.HashMap;
import java.util.Map;

/** A method call's arguments by name. */
public final class ArgumentMap extends HashMap<String, Object> {
    public ArgumentMap(Map<String, ?> args) {
        super(args);
    }
}
