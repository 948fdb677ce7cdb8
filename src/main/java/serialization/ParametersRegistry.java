/*
 * Keeps parsers keyed by serialization class and type identifier, and serializers keyed by
 * parameters class, in the Snapshot held by current. serialize derives its result's identifier
 * from the template's type URL the same way register derives parser keys, so output of a
 * registered type can go back through parse.
 */
package serialization;

import app.crypto.KeyProtoAdapter;
import internal.ParametersParser;
import internal.ParametersSerializer;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import keys.KeyParameters;
import proto.KeyData;
import proto.TemplateMessage;

/** Parameters parsers and serializers for the proto form; instance knows AES-SIV, AES-CMAC and HMAC. */
public final class ParametersRegistry {
    public static final ParametersRegistry instance = new ParametersRegistry();
    public final AtomicReference<Snapshot> current = new AtomicReference<>(new Snapshot());

    static {
        // Runs after instance is set, since static initializers run in textual order; placing this
        // block above the field would leave instance null.
        instance.register("AesSivKey", daead.AesSivParameters.class, new KeyProtoAdapter(12), new KeyProtoAdapter(11));
        instance.register("AesCmacKey", mac.AesCmacParameters.class, new KeyProtoAdapter(24), new KeyProtoAdapter(23));
        instance.register("HmacKey", mac.HmacParameters.class, new KeyProtoAdapter(10), new KeyProtoAdapter(10));
    }

    public static final class Snapshot {
        public final Map<ParserKey, ParametersParser> parsers = new HashMap<>();
        public final Map<Class<?>, ParametersSerializer> serializers = new HashMap<>();
    }

    /** Registers a Tink key type by its short name; the program does so while this class initializes. */
    void register(String keyType, Class<?> parametersClass, ParametersParser parser, ParametersSerializer serializer) {
        current.get().parsers.put(new ParserKey(ProtoSerialization.class,
                Identifiers.fromTypeName("type.googleapis.com/google.crypto.tink." + keyType)), parser);
        current.get().serializers.put(parametersClass, serializer);
    }

    public KeyParameters parse(ProtoSerialization serialization) throws GeneralSecurityException {
        // The key must equal a registered one, so the identifier has to come from
        // Identifiers.fromTypeName on the full type URL.
        ParametersParser parser = current.get().parsers.get(new ParserKey(ProtoSerialization.class, serialization.identifier));
        return parser.parseParameters(internal.ProtoParametersSerialization.create((KeyData) serialization.proto));
    }

    /** Uses the serializer of the parameters' class or of its nearest superclass that has one. */
    public Object serialize(KeyParameters parameters) throws GeneralSecurityException {
        ParametersSerializer serializer = null;
        // Example: a class extending mac.HmacParameters with no entry of its own gets the
        // HmacParameters serializer.
        for (Class<?> c = parameters.getClass(); serializer == null && c != null; c = c.getSuperclass()) {
            serializer = current.get().serializers.get(c);
        }
        if (serializer == null) {
            throw new GeneralSecurityException("No serializer for " + parameters.getClass());
        }
        // Rewraps the template's inner message as a TemplateMessage.
        KeyData data = (KeyData) serializer.serializeParameters((tink.Parameters) parameters).value;
        return new ProtoSerialization(0, new TemplateMessage(data.m), Identifiers.fromTypeName(data.getTypeUrl()));
    }
}
