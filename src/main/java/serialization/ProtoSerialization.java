/*
 * Carries a serialized parameters template and its identifier; ParametersRegistry.parse reads
 * both, casting proto to KeyData.
 */
package serialization;

/** Parameters in proto form: proto holds the proto.TemplateMessage, identifier its type's identifier. */
public final class ProtoSerialization implements internal.Serialization {
    public final Object proto;
    public final Object identifier;

    public ProtoSerialization(int kind, Object proto, Object identifier) {
        this.proto = proto;
        this.identifier = identifier;
    }
}
