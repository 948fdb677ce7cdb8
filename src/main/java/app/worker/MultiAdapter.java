/*
 * Serves two unrelated roles, chosen by kind. As an InstanceFactory it builds objects for the JSON
 * reflection code. As a reply target it turns a key-event answer into a Boolean and passes it down
 * a chain that ends at a KeyCallback. construct reads kinds 2 and 3; reply handles kind 4 and
 * treats every other kind alike.
 */
package app.worker;

import app.json.internal.InstanceFactory;
import app.json.reflect.ReflectionHelper;
import app.runtime.KeyCallback;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import org.json.JSONObject;

/**
 * Kind 2 makes instances with the no-argument Constructor in target; kind 3 allocates the Class in
 * target without running any constructor.
 */
public final class MultiAdapter implements InstanceFactory {
    public final int kind;
    public final Object target;

    public MultiAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 4 reads "handled" from the key-event reply (a JSONObject, or null: false) and passes it
     * on to the MultiAdapter in target; kind 1 hands that Boolean to the KeyCallback in target.
     */
    public void reply(Object value) {
        // A kind-4 adapter hands a Boolean to its inner adapter, whose reply then takes the else
        // branch. The inner adapter must therefore not be kind 4, and its target must be a
        // KeyCallback.
        if (kind == 4) {
            ((MultiAdapter) target).reply(value != null && ((JSONObject) value).optBoolean("handled"));
        } else {
            ((KeyCallback) target).onHandled((Boolean) value);
        }
    }

    @Override
    public Object construct() {
        try {
            switch (kind) {
                case 2:
                    return ((Constructor) target).newInstance();
                case 3: {
                    // Reaches the Unsafe singleton through its private theUnsafe field and calls
                    // allocateInstance on the class, so the new object's fields keep their default
                    // values.
                    Class<?> unsafe = Class.forName("sun.misc.Unsafe");
                    Field field = unsafe.getDeclaredField("theUnsafe");
                    field.setAccessible(true);
                    return unsafe.getMethod("allocateInstance", Class.class).invoke(field.get(null), target);
                }
                default:
                    // Other kinds fail here with IllegalStateException, which the catch below does
                    // not wrap.
                    throw new IllegalStateException("Not a factory kind: " + kind);
            }
        } catch (ReflectiveOperationException e) {
            // An InvocationTargetException is unwrapped so that the cause is the constructor's own
            // exception rather than the reflection wrapper.
            throw new RuntimeException(kind == 2
                    ? "Failed to invoke constructor '" + ReflectionHelper.describe((Constructor) target) + "' with no args"
                    : "Unable to create instance of " + target + "; register an InstanceCreator or a TypeAdapter for this type",
                    e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }
}
