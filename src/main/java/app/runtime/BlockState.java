package app.runtime;

/** Marks a PluginHandler of kind 5, the counter of blocking acquires (acquire/unblock). */
public final class BlockState {
}
