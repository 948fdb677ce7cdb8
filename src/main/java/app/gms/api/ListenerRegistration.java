package app.gms.api;

/** Registers a listener slot with the service; kind 11 handlers pair it with its slot. */
public final class ListenerRegistration {
}
