/*
 * The implementations shown return a new empty object on every call and throw for kinds they do
 * not cover.
 */
package app.json.internal;

/** Creates an empty instance of one type for the JSON reader to fill. */
public interface InstanceFactory {
    Object construct();
}
