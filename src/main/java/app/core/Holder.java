/*
 * Lets objects share one replaceable value by all holding the same Holder instance.
 */
package app.core;

/** A mutable reference shared between the objects that read and replace one value. */
public final class Holder {
    public Object value;

    public Holder() {
    }

    public Holder(Object value) {
        this.value = value;
    }
}
