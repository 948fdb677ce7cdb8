/*
 * Wraps a ProtoSerialization as KeyParameters, so serialized parameters can go where parsed ones
 * are expected.
 */
package serialization;

/** Parameters of a type no parser is registered for, kept as their serialization. */
public final class LegacyParameters implements keys.KeyParameters {
    public final ProtoSerialization serialization;

    public LegacyParameters(ProtoSerialization serialization) {
        this.serialization = serialization;
    }
}
