/*
 * Declares the callback type that operations run, so it may throw checked exceptions.
 */
package tasks;

/** A piece of work run by an operation; whatever it throws fails the operation. */
public interface Block {
    void invoke() throws Exception;
}
