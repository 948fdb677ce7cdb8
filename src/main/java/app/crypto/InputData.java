/*
 * Builds the androidx.work Data once from the given map and exposes it as a final field.
 */
package app.crypto;

import androidx.work.Data;

import java.util.Map;

/** A work's input, stored as androidx.work Data. */
public final class InputData {
    public final Data data;

    public InputData(Map<String, Object> values) {
        this.data = new Data(values);
    }
}
