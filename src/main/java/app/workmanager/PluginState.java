package app.workmanager;

/** The plugin's state: the handle of the Dart callback dispatcher, -1 while none is known. */
public final class PluginState {
    public long callbackHandle = -1L;
}
