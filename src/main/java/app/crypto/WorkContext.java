/*
 * An empty class with no fields or methods.
 */
package app.crypto;

public final class WorkContext {
}
