/*
 * Converts AES-SIV, AES-CMAC and HMAC parameters and keys between their typed objects and Tink
 * protobuf records, and builds the cipher or MAC primitive for a key. Each of the five interface
 * methods switches on kind, so one instance serves one method: serializeParameters uses 11 and 23,
 * parseParameters 12 and 24, serializeKey 13, 16 and 25, parseKey 14, and getPrimitive 6, 7 and 17
 * to 20. Any other kind goes to that method's default branch. Serializing writes a type URL, a
 * packed format or key message and an output prefix type; parsing checks the type URL and reverses
 * those steps. The static throw helpers build their messages by appending arguments in order.
 */
package app.crypto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;
import java.security.Provider;

import proto.KeyData;
import proto.KeyDataBuilder;
import proto.KeyMaterialType;
import proto.OutputPrefixType;

/**
 * Proto serialization, parsing and primitive construction for AES-SIV, AES-CMAC and HMAC keys;
 * {@link #kind} selects which of them an instance handles.
 */
public final class KeyProtoAdapter implements internal.ParametersSerializer, internal.ParametersParser,
        internal.KeyParser, internal.KeySerializer, internal.PrimitiveConstructor {
    /**
     * Fixed at construction and never checked against the method called; an unlisted number simply
     * lands in the default branch. For example, kind 11 passed to parseKey is handled as an
     * AES-CMAC key.
     */
    public final int kind;

    public KeyProtoAdapter(int kind) {
        this.kind = kind;
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    /**
     * The message is first followed directly by second, with no separator; a null argument appears
     * as the text null.
     */
    public static void throwIllegalArgument(Object first, Object second) {
        throw new IllegalArgumentException("" + first + second);
    }

    /**
     * Takes the value first but puts the prefix first in the message. For example, value "x" with
     * prefix "Bad: " gives "Bad: x".
     */
    public static void throwIllegalArgumentWithPrefix(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Joins the five parts with no separators. For example, ("Index ", 5, " out of range for size
     * ", 3, ".") gives "Index 5 out of range for size 3.".
     */
    public static void throwIndexOutOfBoundsDetailed(String prefix, int index, Object middle, int size, Object suffix) {
        throw new IndexOutOfBoundsException(
                new StringBuilder(prefix).append(index).append(middle).append(size).append(suffix).toString());
    }

    public static void throwIllegalArgumentDetailed(String prefix, Object first, Object second, Object third) {
        throw new IllegalArgumentException(
                new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    /**
     * Appends the four objects after the prefix in argument order; null objects show as null.
     */
    public static void throwIllegalState(String prefix, Object first, Object second, Object third, Object fourth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth)
                .toString();
        throw new IllegalStateException(message);
    }

    @Override
    public internal.ProtoParametersSerialization serializeParameters(tink.Parameters parameters)
            throws GeneralSecurityException {
        // Kind 11 writes AES-SIV and 23 writes AES-CMAC, and every other kind treats the
        // parameters as HMAC. A mismatched pairing fails at the cast with ClassCastException.
        switch (kind) {
            case 11:
                {
                    daead.AesSivParameters aesSivParameters = (daead.AesSivParameters) parameters;
                    KeyDataBuilder builder = KeyData.newBuilder();
                    builder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesSivKey");
                    GeneratedMessageLite.Builder formatBuilder = proto.AesSivKeyFormat.newBuilder();
                    int keySize = aesSivParameters.keySizeBytes;
                    // Protobuf-lite builders need copyOnWrite before each direct write to
                    // instance, so that a message already returned by build() is never changed
                    // afterwards.
                    formatBuilder.copyOnWrite();
                    // The AES-SIV format carries only the key size, so its version stays at the
                    // proto default 0, which parseParameters requires.
                    proto.AesSivKeyFormat.setKeySize((proto.AesSivKeyFormat) formatBuilder.instance, keySize);
                    builder.setValue(((proto.AesSivKeyFormat) formatBuilder.build()).toByteString());
                    // The variant becomes the output prefix type; parsing maps it back through the
                    // same AesSivVariants class.
                    builder.setOutputPrefixType(daeadimpl.AesSivVariants.toOutputPrefixType(aesSivParameters.variant));
                    return internal.ProtoParametersSerialization.create((KeyData) builder.build());
                }
            case 23:
                {
                    mac.AesCmacParameters aesCmacParameters = (mac.AesCmacParameters) parameters;
                    KeyDataBuilder builder = KeyData.newBuilder();
                    builder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesCmacKey");
                    GeneratedMessageLite.Builder formatBuilder = proto.AesCmacKeyFormat.newBuilder();
                    // AES-CMAC keeps the tag size in a separate params message, which is built
                    // first and then set into the format next to the key size.
                    GeneratedMessageLite.Builder paramsBuilder = proto.AesCmacParams.newBuilder();
                    int tagSize = aesCmacParameters.tagSizeBytes;
                    paramsBuilder.copyOnWrite();
                    proto.AesCmacParams.setTagSize((proto.AesCmacParams) paramsBuilder.instance, tagSize);
                    proto.AesCmacParams params = (proto.AesCmacParams) paramsBuilder.build();
                    formatBuilder.copyOnWrite();
                    proto.AesCmacKeyFormat.setParams((proto.AesCmacKeyFormat) formatBuilder.instance, params);
                    int keySize = aesCmacParameters.keySizeBytes;
                    formatBuilder.copyOnWrite();
                    proto.AesCmacKeyFormat.setKeySize((proto.AesCmacKeyFormat) formatBuilder.instance, keySize);
                    builder.setValue(((proto.AesCmacKeyFormat) formatBuilder.build()).toByteString());
                    builder.setOutputPrefixType(macimpl.AesCmacVariants.toOutputPrefixType(aesCmacParameters.variant));
                    return internal.ProtoParametersSerialization.create((KeyData) builder.build());
                }
            default:
                {
                    mac.HmacParameters hmacParameters = (mac.HmacParameters) parameters;
                    KeyDataBuilder builder = KeyData.newBuilder();
                    builder.setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey");
                    GeneratedMessageLite.Builder formatBuilder = proto.HmacKeyFormat.newBuilder();
                    GeneratedMessageLite.Builder paramsBuilder = proto.HmacParams.newBuilder();
                    int tagSize = hmacParameters.tagSizeBytes;
                    paramsBuilder.copyOnWrite();
                    proto.HmacParams.setTagSize((proto.HmacParams) paramsBuilder.instance, tagSize);
                    // HMAC params carry both tag size and hash type. The hash goes through the
                    // shared converter that parseParameters runs in reverse.
                    proto.HashType hashType =
                            (proto.HashType) macimpl.HmacProtoConverters.hashTypes.toProto(hmacParameters.hashType);
                    paramsBuilder.copyOnWrite();
                    proto.HmacParams.setHash((proto.HmacParams) paramsBuilder.instance, hashType);
                    proto.HmacParams params = (proto.HmacParams) paramsBuilder.build();
                    formatBuilder.copyOnWrite();
                    proto.HmacKeyFormat.setParams((proto.HmacKeyFormat) formatBuilder.instance, params);
                    int keySize = hmacParameters.keySizeBytes;
                    formatBuilder.copyOnWrite();
                    proto.HmacKeyFormat.setKeySize((proto.HmacKeyFormat) formatBuilder.instance, keySize);
                    builder.setValue(((proto.HmacKeyFormat) formatBuilder.build()).toByteString());
                    // The variant is converted through the same converter object that parsing uses
                    // with fromProto.
                    builder.setOutputPrefixType(
                            (OutputPrefixType) macimpl.HmacProtoConverters.variants.toProto(hmacParameters.variant));
                    return internal.ProtoParametersSerialization.create((KeyData) builder.build());
                }
        }
    }

    @Override
    public tink.Parameters parseParameters(internal.ProtoParametersSerialization serialization)
            throws GeneralSecurityException {
        // Kind 12 parses AES-SIV and 24 parses AES-CMAC, and every other kind expects an HMAC
        // record; the type URL is checked before the value is decoded.
        switch (kind) {
            case 12:
                {
                    KeyData keyData = (KeyData) serialization.value;
                    daead.AesSivParameters result;
                    if (keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
                        proto.AesSivKeyFormat format;
                        try {
                            format = proto.AesSivKeyFormat.parseFrom(keyData.getValue(),
                                    ExtensionRegistryLite.getEmptyRegistry());
                            // This check sits inside the try, but its GeneralSecurityException is
                            // not an InvalidProtocolBufferException. It therefore leaves with its
                            // own message rather than the parsing-failed one.
                            if (format.getVersion() != 0) {
                                throw new GeneralSecurityException("Only version 0 keys are accepted");
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new GeneralSecurityException("Parsing AesSivParameters failed: ", e);
                        }
                        internal.ProtoParametersSerialization builder = daead.AesSivParameters.builder();
                        builder.setKeySizeBytes(format.getKeySize());
                        // The builder's value field receives the variant decoded from the record's
                        // output prefix type.
                        builder.value = daeadimpl.AesSivVariants.toVariant(keyData.getOutputPrefixType());
                        result = builder.build();
                    } else {
                        // A wrong type URL raises IllegalArgumentException, not
                        // GeneralSecurityException. The helper always throws, so the null
                        // assignment only satisfies definite assignment.
                        throwIllegalArgumentWithPrefix(keyData.getTypeUrl(),
                                "Wrong type URL in call to AesSivParameters.parseParameters: ");
                        result = null;
                    }
                    return result;
                }
            case 24:
                {
                    KeyData keyData = (KeyData) serialization.value;
                    mac.AesCmacParameters result;
                    if (keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                        proto.AesCmacKeyFormat format;
                        try {
                            format = proto.AesCmacKeyFormat.parseFrom(keyData.getValue(),
                                    ExtensionRegistryLite.getEmptyRegistry());
                        } catch (InvalidProtocolBufferException e) {
                            throw new GeneralSecurityException("Parsing AesCmacParameters failed: ", e);
                        }
                        androidx.lifecycle.m0_2 builder = mac.AesCmacParameters.builder();
                        builder.setKeySizeBytes(format.getKeySize());
                        // The tag size is read from the nested params message, matching where
                        // serializeParameters wrote it.
                        builder.setTagSizeBytes(format.getParams().getTagSize());
                        builder.h = macimpl.AesCmacVariants.toVariant(keyData.getOutputPrefixType());
                        result = builder.buildAesCmacParameters();
                    } else {
                        throwIllegalArgumentWithPrefix(keyData.getTypeUrl(),
                                "Wrong type URL in call to AesCmacProtoSerialization.parseParameters: ");
                        result = null;
                    }
                    return result;
                }
            default:
                {
                    KeyData keyData = (KeyData) serialization.value;
                    mac.HmacParameters result;
                    if (keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                        proto.HmacKeyFormat format;
                        try {
                            format = proto.HmacKeyFormat.parseFrom(keyData.getValue(),
                                    ExtensionRegistryLite.getEmptyRegistry());
                        } catch (InvalidProtocolBufferException e) {
                            throw new GeneralSecurityException("Parsing HmacParameters failed: ", e);
                        }
                        // The version is checked after decoding, and the message includes it. For
                        // example, version 1 gives "Parsing HmacParameters failed: unknown Version
                        // 1".
                        if (format.getVersion() != 0) {
                            throw new GeneralSecurityException(
                                    "Parsing HmacParameters failed: unknown Version " + format.getVersion());
                        }
                        builders.HmacParametersBuilder builder = mac.HmacParameters.builder();
                        builder.keySizeBytes = format.getKeySize();
                        builder.tagSizeBytes = format.getParams().getTagSize();
                        // Hash type and variant go back through the same converters
                        // serializeParameters uses, so a round trip keeps both values.
                        builder.hashType = (mac.HmacHashType) macimpl.HmacProtoConverters.hashTypes
                                .fromProto(format.getParams().getHash());
                        builder.variant = (mac.HmacVariant) macimpl.HmacProtoConverters.variants
                                .fromProto(keyData.getOutputPrefixType());
                        result = builder.build();
                    } else {
                        throwIllegalArgumentWithPrefix(keyData.getTypeUrl(),
                                "Wrong type URL in call to HmacProtoSerialization.parseParameters: ");
                        result = null;
                    }
                    return result;
                }
        }
    }

    @Override
    public keys.Key parseKey(internal.Serialization serialization) throws GeneralSecurityException {
        // Kind 14 parses AES-SIV keys and every other kind parses AES-CMAC keys; this method has
        // no HMAC case.
        int kind = this.kind;
        internal.ProtoKeySerialization keySerialization = (internal.ProtoKeySerialization) serialization;
        switch (kind) {
            case 14:
                if (keySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
                    try {
                        proto.AesSivKey protoKey = proto.AesSivKey.parseFrom(keySerialization.value,
                                ExtensionRegistryLite.getEmptyRegistry());
                        if (protoKey.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        internal.ProtoParametersSerialization parametersBuilder = daead.AesSivParameters.builder();
                        // The key size comes from the length of the stored key value rather than
                        // from a format field. For example, a 64-byte key value yields
                        // keySizeBytes 64.
                        parametersBuilder.setKeySizeBytes(protoKey.getKeyValue().size());
                        parametersBuilder.value = daeadimpl.AesSivVariants.toVariant(keySerialization.outputPrefixType);
                        daead.AesSivParameters parameters = parametersBuilder.build();
                        androidx.lifecycle.m0_2 keyBuilder = new androidx.lifecycle.m0_2(1, false);
                        keyBuilder.g = null;
                        keyBuilder.h = null;
                        keyBuilder.f = parameters;
                        // The raw key bytes are taken from the proto and wrapped in a SecretHolder
                        // before the key is built.
                        byte[] keyBytes = protoKey.getKeyValue().toByteArray();
                        keyBuilder.g = new secrets.SecretHolder(23, util.Bytes.copyFrom(keyBytes));
                        // The id requirement comes from the serialization itself, not from the key
                        // proto.
                        keyBuilder.h = keySerialization.idRequirement;
                        return keyBuilder.buildAesSivKey();
                    } catch (InvalidProtocolBufferException e) {
                        // Only a malformed proto reaches this handler. A version mismatch is a
                        // GeneralSecurityException and propagates unchanged.
                        errors.Errors.fail("Parsing AesSivKey failed");
                    }
                } else {
                    macimpl.Failures.raise("Wrong type URL in call to AesSivParameters.parseParameters");
                }
                return null;
            default:
                if (keySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    try {
                        proto.AesCmacKey protoKey = proto.AesCmacKey.parseFrom(keySerialization.value,
                                ExtensionRegistryLite.getEmptyRegistry());
                        if (protoKey.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        androidx.lifecycle.m0_2 parametersBuilder = mac.AesCmacParameters.builder();
                        parametersBuilder.setKeySizeBytes(protoKey.getKeyValue().size());
                        parametersBuilder.setTagSizeBytes(protoKey.getParams().getTagSize());
                        // The variant is rebuilt from the serialization's output prefix type,
                        // which serializeKey filled from the same variant.
                        parametersBuilder.h = macimpl.AesCmacVariants.toVariant(keySerialization.outputPrefixType);
                        mac.AesCmacParameters parameters = parametersBuilder.buildAesCmacParameters();
                        androidx.lifecycle.m0_2 keyBuilder = new androidx.lifecycle.m0_2(3, false);
                        keyBuilder.g = null;
                        keyBuilder.h = null;
                        keyBuilder.f = parameters;
                        byte[] keyBytes = protoKey.getKeyValue().toByteArray();
                        keyBuilder.g = new secrets.SecretHolder(23, util.Bytes.copyFrom(keyBytes));
                        keyBuilder.h = keySerialization.idRequirement;
                        return keyBuilder.buildAesCmacKey();
                    } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                        errors.Errors.fail("Parsing AesCmacKey failed");
                    }
                } else {
                    macimpl.Failures.raise("Wrong type URL in call to AesCmacProtoSerialization.parseKey");
                }
                return null;
        }
    }

    @Override
    public internal.ProtoKeySerialization serializeKey(keys.Key key) throws GeneralSecurityException {
        // Kind 13 writes AES-SIV keys, 16 returns a legacy key's stored record and 25 writes
        // AES-CMAC keys; every other kind treats the key as HMAC.
        switch (kind) {
            case 13:
                {
                    daead.AesSivKey aesSivKey = (daead.AesSivKey) key;
                    GeneratedMessageLite.Builder keyBuilder = proto.AesSivKey.newBuilder();
                    byte[] keyBytes = ((util.Bytes) aesSivKey.keyBytes.value).toByteArray();
                    // Copying the full array range, from offset 0 to its length, gives the
                    // ByteString its own copy of the key bytes.
                    ByteString keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.length);
                    keyBuilder.copyOnWrite();
                    // Only the key value is set, so the version stays at the proto default 0,
                    // which parseKey requires when reading the key back.
                    proto.AesSivKey.setKeyValue((proto.AesSivKey) keyBuilder.instance, keyValue);
                    ByteString value = ((proto.AesSivKey) keyBuilder.build()).toByteString();
                    OutputPrefixType outputPrefixType =
                            daeadimpl.AesSivVariants.toOutputPrefixType(aesSivKey.parameters.variant);
                    // The id requirement and the output prefix type derived from the variant are
                    // stored beside the key proto, in the serialization, not inside it.
                    Integer idRequirement = aesSivKey.idRequirement;
                    return internal.ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesSivKey",
                            value, KeyMaterialType.SYMMETRIC, outputPrefixType, idRequirement);
                }
            case 16:
                {
                    // A legacy key already holds its serialization, so it is returned as is once
                    // ensureAccessible has been called on it.
                    internal.ProtoKeySerialization serialization = ((internal.LegacyProtoKey) key).serialization;
                    internal.LegacyProtoKey.ensureAccessible(serialization);
                    return serialization;
                }
            case 25:
                {
                    mac.AesCmacKey aesCmacKey = (mac.AesCmacKey) key;
                    GeneratedMessageLite.Builder keyBuilder = proto.AesCmacKey.newBuilder();
                    mac.AesCmacParameters parameters = aesCmacKey.parameters;
                    GeneratedMessageLite.Builder paramsBuilder = proto.AesCmacParams.newBuilder();
                    int tagSize = parameters.tagSizeBytes;
                    paramsBuilder.copyOnWrite();
                    proto.AesCmacParams.setTagSize((proto.AesCmacParams) paramsBuilder.instance, tagSize);
                    proto.AesCmacParams params = (proto.AesCmacParams) paramsBuilder.build();
                    keyBuilder.copyOnWrite();
                    // The tag size goes into nested params inside the key proto. On parsing, the
                    // tag size is read back from there and the key size from the key length.
                    proto.AesCmacKey.setParams((proto.AesCmacKey) keyBuilder.instance, params);
                    byte[] keyBytes = ((util.Bytes) aesCmacKey.keyBytes.value).toByteArray();
                    ByteString keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.length);
                    keyBuilder.copyOnWrite();
                    proto.AesCmacKey.setKeyValue((proto.AesCmacKey) keyBuilder.instance, keyValue);
                    ByteString value = ((proto.AesCmacKey) keyBuilder.build()).toByteString();
                    OutputPrefixType outputPrefixType =
                            macimpl.AesCmacVariants.toOutputPrefixType(aesCmacKey.parameters.variant);
                    Integer idRequirement = aesCmacKey.idRequirement;
                    return internal.ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesCmacKey",
                            value, KeyMaterialType.SYMMETRIC, outputPrefixType, idRequirement);
                }
            default:
                {
                    mac.HmacKey hmacKey = (mac.HmacKey) key;
                    GeneratedMessageLite.Builder keyBuilder = proto.HmacKey.newBuilder();
                    mac.HmacParameters parameters = hmacKey.parameters;
                    GeneratedMessageLite.Builder paramsBuilder = proto.HmacParams.newBuilder();
                    int tagSize = parameters.tagSizeBytes;
                    paramsBuilder.copyOnWrite();
                    proto.HmacParams.setTagSize((proto.HmacParams) paramsBuilder.instance, tagSize);
                    proto.HashType hashType =
                            (proto.HashType) macimpl.HmacProtoConverters.hashTypes.toProto(parameters.hashType);
                    paramsBuilder.copyOnWrite();
                    proto.HmacParams.setHash((proto.HmacParams) paramsBuilder.instance, hashType);
                    proto.HmacParams params = (proto.HmacParams) paramsBuilder.build();
                    keyBuilder.copyOnWrite();
                    // The HMAC key proto holds params with tag size and hash type, built and
                    // attached before the key value is set.
                    proto.HmacKey.setParams((proto.HmacKey) keyBuilder.instance, params);
                    byte[] keyBytes = ((util.Bytes) hmacKey.keyBytes.value).toByteArray();
                    ByteString keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.length);
                    keyBuilder.copyOnWrite();
                    proto.HmacKey.setKeyValue((proto.HmacKey) keyBuilder.instance, keyValue);
                    ByteString value = ((proto.HmacKey) keyBuilder.build()).toByteString();
                    OutputPrefixType outputPrefixType = (OutputPrefixType) macimpl.HmacProtoConverters.variants
                            .toProto(hmacKey.parameters.variant);
                    Integer idRequirement = hmacKey.idRequirement;
                    return internal.ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.HmacKey",
                            value, KeyMaterialType.SYMMETRIC, outputPrefixType, idRequirement);
                }
        }
    }

    @Override
    public Object getPrimitive(keys.Key key) throws GeneralSecurityException {
        // Kinds 6 and 7 build deterministic AEADs, from AES-SIV keys and from legacy keys. Kinds
        // 17 to 20 build MACs from AES-CMAC or HMAC keys, and every other kind wraps a legacy MAC.
        switch (kind) {
            case 6:
                {
                    daead.AesSivKey aesSivKey = (daead.AesSivKey) key;
                    // The parameters are validated before the key bytes reach the cipher.
                    daead.AesSivValidation.validate(aesSivKey.parameters);
                    return new subtle.AesSiv(((util.Bytes) aesSivKey.keyBytes.value).toByteArray(),
                            aesSivKey.outputPrefix);
                }
            case 7:
                {
                    internal.ProtoKeySerialization serialization = ((internal.LegacyProtoKey) key).serialization;
                    internal.LegacyProtoKey.ensureAccessible(serialization);
                    Integer idRequirement = serialization.idRequirement;
                    // The primitive comes from the key manager registered for the record's type
                    // URL, built from the raw serialized value, and is then wrapped together with
                    // the prefix.
                    tink.DeterministicAead deterministicAead = (tink.DeterministicAead) internal.KeyManagerRegistry.global
                            .getKeyManager(tink.DeterministicAead.class, serialization.typeUrl)
                            .getPrimitive(serialization.value);
                    OutputPrefixType outputPrefixType = serialization.outputPrefixType;
                    // The prefix is chosen by ordinal: 1 uses the tink prefix with the id, 2 and 4
                    // use the legacy prefix with the id, and 3 uses EMPTY. Any other ordinal
                    // throws a GeneralSecurityException naming the enum number.
                    int ordinal = outputPrefixType.ordinal();
                    byte[] prefix;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                prefix = internal.OutputPrefixes.EMPTY.toByteArray();
                            } else {
                                if (ordinal != 4) {
                                    String message = "unknown output prefix type " + outputPrefixType.getNumber();
                                    throw new GeneralSecurityException(message);
                                }
                                prefix = internal.OutputPrefixes.legacy(idRequirement).toByteArray();
                            }
                        } else {
                            prefix = internal.OutputPrefixes.legacy(idRequirement).toByteArray();
                        }
                    } else {
                        prefix = internal.OutputPrefixes.tink(idRequirement).toByteArray();
                    }
                    return new daeadimpl.LegacyFullDeterministicAead(deterministicAead, outputPrefixType, prefix);
                }
            case 17:
                {
                    mac.AesCmacKey aesCmacKey = (mac.AesCmacKey) key;
                    // Only 32-byte AES-CMAC keys pass, so a key with keySizeBytes 16 goes to the
                    // size failure. A 32-byte key still needs FIPS compatibility check 1.
                    if (aesCmacKey.parameters.keySizeBytes == 32) {
                        if (FipsCompatibility.isAllowed(1)) {
                            // The Conscrypt provider is tried first. A null provider, or a
                            // GeneralSecurityException from create, falls through to the plain
                            // ChunkedMacImpl.
                            Provider provider = internal.ConscryptProviders.get();
                            if (provider != null) {
                                try {
                                    return macimpl.ChunkedMacImpl.create(aesCmacKey, provider);
                                } catch (GeneralSecurityException e) {
                                    // fall back to the default implementation below
                                }
                            }
                            return new macimpl.ChunkedMacImpl(aesCmacKey);
                        }
                        errors.Errors.fail("Cannot use AES-CMAC in FIPS-mode.");
                    } else {
                        errors.Errors.fail("AesCmacKey size wrong, must be 32 bytes");
                    }
                    return null;
                }
            case 18:
                {
                    mac.AesCmacKey aesCmacKey = (mac.AesCmacKey) key;
                    subtle.KeyedMac keyedMac;
                    // Same 32-byte rule as kind 17, but with no FIPS check.
                    if (aesCmacKey.parameters.keySizeBytes == 32) {
                        keyedMac = new subtle.KeyedMac(aesCmacKey);
                    } else {
                        errors.Errors.fail("AesCmacKey size wrong, must be 32 bytes");
                        keyedMac = null;
                    }
                    return keyedMac;
                }
            case 19:
                {
                    mac.HmacKey hmacKey = (mac.HmacKey) key;
                    // The MAC object is built before the FIPS check and replaced by null when the
                    // check fails.
                    macimpl.ChunkedMacImpl chunkedMac = new macimpl.ChunkedMacImpl(hmacKey);
                    if (!FipsCompatibility.isAllowedWithBoringCrypto(2)) {
                        errors.Errors.fail("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                        chunkedMac = null;
                    }
                    return chunkedMac;
                }
            case 20:
                {
                    mac.HmacKey hmacKey = (mac.HmacKey) key;
                    // Kind 20 applies no size or FIPS check.
                    return new subtle.KeyedMac(hmacKey);
                }
            default:
                {
                    // Same ordinal-to-prefix mapping as kind 7, except that an unknown ordinal
                    // goes to Errors.fail and returns null instead of throwing directly.
                    internal.ProtoKeySerialization serialization = ((internal.LegacyProtoKey) key).serialization;
                    internal.LegacyProtoKey.ensureAccessible(serialization);
                    Integer idRequirement = serialization.idRequirement;
                    tink.Mac macPrimitive = (tink.Mac) internal.KeyManagerRegistry.global
                            .getKeyManager(tink.Mac.class, serialization.typeUrl).getPrimitive(serialization.value);
                    int ordinal = serialization.outputPrefixType.ordinal();
                    byte[] prefix;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                prefix = internal.OutputPrefixes.EMPTY.toByteArray();
                            } else {
                                if (ordinal != 4) {
                                    errors.Errors.fail("unknown output prefix type");
                                    return null;
                                }
                                prefix = internal.OutputPrefixes.legacy(idRequirement).toByteArray();
                            }
                        } else {
                            prefix = internal.OutputPrefixes.legacy(idRequirement).toByteArray();
                        }
                    } else {
                        prefix = internal.OutputPrefixes.tink(idRequirement).toByteArray();
                    }
                    return new macimpl.LegacyFullMac(macPrimitive, serialization.outputPrefixType, prefix);
                }
        }
    }
}
