package app.concurrent;

import java.util.concurrent.CompletableFuture;

/** The future result of work that runs on another thread. */
public final class PendingResult extends CompletableFuture<Object> {
}
