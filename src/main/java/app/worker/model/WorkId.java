package app.worker.model;

/** Names one generation of a stored work. */
public record WorkId(String workSpecId, int generation) {
}
