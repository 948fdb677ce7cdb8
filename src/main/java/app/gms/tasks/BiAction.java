/*
 * Both arguments are typed as Object, so implementations must cast them.
 */
package app.gms.tasks;

/** A call made on a connected client; it completes the task source it is handed. */
public interface BiAction {
    void accept(Object client, Object source);
}
