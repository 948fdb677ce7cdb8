/*
 * An InstanceFactory whose construct always throws IllegalStateException with the stored message,
 * so the failure shows up only when an instance is asked for.
 */
package app.workmanager.api;

import app.json.internal.InstanceFactory;

/** Kind 1: inaccessible constructor, 2: interface or abstract class, 3: unsafe allocation disallowed. */
public final class ThrowingConstructor implements InstanceFactory {
    public final String message;

    public ThrowingConstructor(String message, int kind) {
        this.message = message;
    }

    @Override
    public Object construct() {
        throw new IllegalStateException(message);
    }
}
