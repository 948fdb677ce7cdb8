/*
 * Wraps a StatusQuery and a WorkDatabase as a Callable, so the read can run on an executor through
 * WorkUtils.executeAsync. first and second must hold those types, or call fails its cast.
 */
package app.worker.futures;

import androidx.work.impl.WorkDatabase;

import app.workmanager.StatusQuery;

import java.util.concurrent.Callable;

/** A database read: runs the StatusQuery in first against the database in second. */
public final class DatabaseCall implements Callable<Object> {
    public final Object first;
    public final Object second;

    public DatabaseCall(int kind, Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object call() {
        return ((StatusQuery) first).run((WorkDatabase) second);
    }
}
