/*
 * Gives every DatabaseLock of the same name the one ReentrantLock kept in a static map, so opens
 * of one database exclude each other. It also creates a PluginHandler for the file lock when one
 * is asked for.
 */
package app.runtime.locks;

import app.flutter.plugins.PluginHandler;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/** The lock of one database name, shared by every open of it, and optionally its file lock "<name>.lck". */
public final class DatabaseLock {
    static final HashMap<String, ReentrantLock> LOCKS = new HashMap<>();
    public final ReentrantLock lock;
    public final PluginHandler fileLock;

    public DatabaseLock(String name, boolean useFileLock) {
        synchronized (LOCKS) {
            this.lock = LOCKS.computeIfAbsent(name, key -> new ReentrantLock());
        }
        this.fileLock = useFileLock ? new PluginHandler(name) : null;
    }
}
