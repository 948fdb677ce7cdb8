/*
 * The volatile fields let another thread, such as a binder callback reading listener, see the
 * newest value or null.
 */
package app.gms.api;

/** Holds a registered listener and its key; both are cleared when the listener moves to another slot. */
public final class ListenerSlot {
    public volatile Object listener;
    public volatile ListenerKey key;

    public ListenerSlot(Object listener, String type) {
        this.listener = listener;
        this.key = new ListenerKey(listener, type);
    }
}
