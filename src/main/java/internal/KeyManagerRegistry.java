/*
 * Maps key type URLs to managers, each pairing a primitive interface with a key parser and a
 * primitive constructor. The static block fills global with AES-SIV and AES-CMAC entries.
 * getKeyManager returns a manager only when the requested primitive class matches, and
 * Manager.getPrimitive parses serialized key bytes and then builds the primitive.
 */
package internal;

import app.crypto.KeyProtoAdapter;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import proto.KeyMaterialType;
import proto.OutputPrefixType;

/** Key managers by type URL; global knows the key types that KeyProtoAdapter parses. */
public final class KeyManagerRegistry {
    public static final KeyManagerRegistry global = new KeyManagerRegistry();
    /**
     * A later register call for the same URL replaces the earlier manager.
     */
    private final Map<String, Manager> managers = new ConcurrentHashMap<>();

    static {
        global.register(tink.DeterministicAead.class, "type.googleapis.com/google.crypto.tink.AesSivKey",
                new KeyProtoAdapter(14), new KeyProtoAdapter(6));
        global.register(tink.Mac.class, "type.googleapis.com/google.crypto.tink.AesCmacKey",
                new KeyProtoAdapter(15), new KeyProtoAdapter(18));
    }

    public void register(Class<?> primitive, String typeUrl, KeyParser parser, PrimitiveConstructor constructor) {
        managers.put(typeUrl, new Manager(primitive, typeUrl, parser, constructor));
    }

    public Manager getKeyManager(Class<?> primitive, String typeUrl) throws GeneralSecurityException {
        Manager manager = managers.get(typeUrl);
        // A URL registered for Mac but requested as DeterministicAead fails the same way as an
        // unknown URL.
        if (manager == null || manager.primitive() != primitive) {
            throw new GeneralSecurityException(
                    "No key manager found for key type " + typeUrl + " and primitive " + primitive.getName());
        }
        return manager;
    }

    public record Manager(Class<?> primitive, String typeUrl, KeyParser parser, PrimitiveConstructor constructor) {
        /** The primitive of a serialized key proto, with no output prefix. */
        public Object getPrimitive(ByteString value) throws GeneralSecurityException {
            // RAW with a null id requirement satisfies the rule in ProtoKeySerialization.create
            // that only non-RAW keys carry an id.
            return constructor.getPrimitive(parser.parseKey(ProtoKeySerialization.create(typeUrl, value,
                    KeyMaterialType.SYMMETRIC, OutputPrefixType.RAW, null)));
        }
    }
}
