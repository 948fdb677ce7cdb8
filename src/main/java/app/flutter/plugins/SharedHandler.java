package app.flutter.plugins;

/** Marks the handlers that serve several plugins' roles, as PluginHandler does. */
public interface SharedHandler {
}
