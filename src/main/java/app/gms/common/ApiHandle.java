package app.gms.common;

/** Identifies an API's client; compared by identity. */
public final class ApiHandle {
}
