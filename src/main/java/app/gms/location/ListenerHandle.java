/*
 * holder synchronizes on the handle, so it sees current as last set by any code that writes it
 * under the same lock.
 */
package app.gms.location;

import app.gms.api.ListenerSlot;

/** Points at the slot that currently receives a listener's locations; locked while it moves. */
public final class ListenerHandle {
    public ListenerSlot current;

    public ListenerHandle(ListenerSlot current) {
        this.current = current;
    }

    public synchronized ListenerSlot holder() {
        return current;
    }
}
