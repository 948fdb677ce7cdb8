package app.flutter.common;

/** Receives the events of an event channel. */
public interface Sink {
}
