package app.crypto;

/** The context work runs in: the tracer of the work configuration and the extras a start carries. */
public final class WorkContext {
}
