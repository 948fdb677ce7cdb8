/*
 * Reads the state of every work stored under one unique name, in the order the dao returns them,
 * and gives an empty list when none exists. arg must be a String.
 */
package app.workmanager;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;

/** A read of stored work states: the state of each work under the unique name in arg. */
public final class StatusQuery {
    public final Object arg;

    public StatusQuery(Object arg, int kind) {
        this.arg = arg;
    }

    public ArrayList run(WorkDatabase database) {
        ArrayList states = new ArrayList<>();
        for (WorkSpec.IdAndState work : database.workSpecDao().getWorkSpecIdAndStatesForName((String) arg)) {
            states.add(work.state);
        }
        return states;
    }
}
