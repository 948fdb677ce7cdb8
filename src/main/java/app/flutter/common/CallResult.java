package app.flutter.common;

/** Marker for a method call's reply; {@link app.flutter.channels.ResultHandler} is the one reply type. */
public interface CallResult {
}
