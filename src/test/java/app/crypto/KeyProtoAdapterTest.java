/*
 * Tests KeyProtoAdapter, whose integer kind selects what it serializes, parses or builds. It also
 * covers PluginHandler's several constructor forms and the ContactOperations byte helpers. The
 * cases round-trip Tink parameters and keys through their protobuf forms, and check deterministic
 * AEAD and MAC primitives against fixed expected outputs. They also pin the exception type and
 * message of each rejection. Helpers build protobuf key serializations and key templates under the
 * Tink type URL prefix.
 */
package app.crypto;

import static app.contacts.ContactOperations.*;
import static org.junit.Assert.*;
import static proto.OutputPrefixType.*;

import app.crypto.mac.MacPrf;
import app.crypto.siv.*;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import app.flutter.plugins.*;
import com.google.crypto.tink.proto.*;
import com.google.protobuf.ByteString;
import internal.*;
import java.io.*;
import java.security.*;
import java.util.*;
import mac.HmacVariant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import proto.KeyMaterialType;
import proto.OutputPrefixType;
import streams.*;

@RunWith(RobolectricTestRunner.class)
public class KeyProtoAdapterTest {
    static final String URL = "type.googleapis.com/google.crypto.tink.";
    static final HexFormat H = HexFormat.of();
    /**
     * KEY is 32 bytes and MSG is 16; the CMAC size check and the prefix checks below depend on
     * these lengths.
     */
    static final byte[] KEY = H.parseHex("603deb1015ca71be2b73aef0857d77811f352c073b6108d72d9810a30914dff4");
    static final byte[] MSG = H.parseHex("6bc1bee22e409f96e93d7e117393172a");

    static KeyProtoAdapter a(int kind) {
        return new KeyProtoAdapter(kind);
    }

    static ProtoKeySerialization ser(String type, ByteString key, OutputPrefixType t, Integer id) throws Exception {
        // Wraps the proto bytes in the shaded ByteString that the serialization API takes, always
        // as symmetric key material.
        return ProtoKeySerialization.create(URL + type, new com.google.crypto.tink.shaded.protobuf.ByteString(key), KeyMaterialType.SYMMETRIC, t, id);
    }

    static ProtoKeySerialization cmac(byte[] key, OutputPrefixType t, Integer id) throws Exception {
        return ser("AesCmacKey", AesCmacKey.newBuilder().setKeyValue(ByteString.copyFrom(key))
                .setParams(AesCmacParams.newBuilder().setTagSize(16)).build().toByteString(), t, id);
    }

    static ProtoKeySerialization siv(OutputPrefixType t) throws Exception {
        // The fixed id requirement 0x01020304 reappears after the first prefix byte of TINK
        // ciphertexts.
        return ser("AesSivKey", AesSivKey.newBuilder().setKeyValue(ByteString.copyFrom(new byte[64])).build().toByteString(), t, 0x01020304);
    }

    static byte[] template(String type, ByteString format) {
        return KeyTemplate.newBuilder().setTypeUrl(URL + type).setValue(format).setOutputPrefixTypeValue(1).build().toByteArray();
    }

    static Object parse(int kind, String type, ByteString format) throws Exception {
        // Round-trips the template through its encoded bytes before the adapter parses its
        // parameters.
        proto.KeyData data = new proto.KeyData(KeyTemplate.parseFrom(template(type, format)));
        return a(kind).parseParameters(ProtoParametersSerialization.create(data));
    }

    static tink.Mac mac(int kind, Object key) throws Exception {
        return (tink.Mac) a(kind).getPrimitive((keys.Key) key);
    }

    @Test
    public void parametersAndTemplates() throws Exception {
        for (HmacVariant v : new HmacVariant[] {HmacVariant.TINK, HmacVariant.NO_PREFIX}) {
            // Each case is {serializing kind, parsing kind, parameters}. HMAC uses kind 10 for
            // both, and the SIV variant is matched to the HMAC variant by name.
            Object[][] cases = {{11, 12, new daead.AesSivParameters(64, SivVariant.valueOf(v.name()))},
                    {23, 24, new mac.AesCmacParameters(32, 16, v)}, {10, 10, new mac.HmacParameters(32, 16, mac.HmacHashType.SHA256, v)}};
            for (Object[] c : cases) {
                tink.Parameters p = (tink.Parameters) c[2];
                assertEquals(p, a((int) c[1]).parseParameters(a((int) c[0]).serializeParameters(p)));
                // The parameters become keyset template bytes and back, and serializing them again
                // gives the same bytes.
                byte[] t = toSerializedKeyset(p);
                assertEquals(p, parseKeysetHandle(t));
                assertArrayEquals(t, toSerializedKeyset(parseKeysetHandle(t)));
            }
        }
        ByteString v1 = AesSivKeyFormat.newBuilder().setVersion(1).build().toByteString();
        // Each parser rejects an unknown type URL with a message naming its class and that URL.
        for (Object[] c : new Object[][] {{12, "AesSivParameters"}, {24, "AesCmacProtoSerialization"}, {10, "HmacProtoSerialization"}}) {
            assertEquals("Wrong type URL in call to " + c[1] + ".parseParameters: " + URL + "Other",
                    assertThrows(IllegalArgumentException.class, () -> parse((int) c[0], "Other", v1)).getMessage());
        }
        // A version 1 format is rejected for SIV and HMAC, and an unparsable byte is rejected for
        // CMAC.
        assertThrows(GeneralSecurityException.class, () -> parse(12, "AesSivKey", v1));
        assertThrows(GeneralSecurityException.class, () -> parse(10, "HmacKey", HmacKeyFormat.newBuilder().setVersion(1).build().toByteString()));
        assertThrows(GeneralSecurityException.class, () -> parse(24, "AesCmacKey", ByteString.copyFrom(new byte[] {-1})));

        // An unknown type survives as LegacyParameters and serializes again byte for byte.
        byte[] other = template("Other", ByteString.copyFrom(new byte[] {1, 2}));
        assertTrue(parseKeysetHandle(other) instanceof serialization.LegacyParameters);
        assertArrayEquals(other, toSerializedKeyset(parseKeysetHandle(other)));
        // Unparsable keyset bytes surface as a GeneralSecurityException with the IOException as
        // its cause.
        assertTrue(assertThrows(GeneralSecurityException.class, () -> parseKeysetHandle(new byte[] {-1})).getCause() instanceof IOException);
    }

    @Test
    public void keys() throws Exception {
        for (ProtoKeySerialization s : new ProtoKeySerialization[] {siv(CRUNCHY), cmac(KEY, RAW, null)}) {
            boolean isSiv = s.typeUrl.endsWith("AesSivKey");
            // Parsing uses kind 14 or 15 and serializing uses 13 or 25. The value, type URL,
            // material type, prefix type and id requirement all survive.
            ProtoKeySerialization back = a(isSiv ? 13 : 25).serializeKey(a(isSiv ? 14 : 15).parseKey(s));
            assertEquals(Arrays.asList(s.value.value, s.typeUrl, KeyMaterialType.SYMMETRIC, s.outputPrefixType, s.idRequirement),
                    Arrays.asList(back.value.value, back.typeUrl, back.keyMaterialType, back.outputPrefixType, back.idRequirement));
        }
        assertEquals(new SivParams(64, SivVariant.CRUNCHY), ((daead.AesSivKey) a(14).parseKey(siv(CRUNCHY))).parameters);
        mac.HmacKey hmac = new mac.HmacKey(new mac.HmacParameters(32, 16, mac.HmacHashType.SHA256, HmacVariant.TINK),
                new secrets.SecretHolder(23, util.Bytes.copyFrom(KEY)), 9);
        // The HMAC key proto written by kind 10 keeps the raw key bytes and SHA-256.
        HmacKey hp = HmacKey.parseFrom(a(10).serializeKey(hmac).value.value);
        assertEquals(Arrays.asList(ByteString.copyFrom(KEY), HashType.SHA256), Arrays.asList(hp.getKeyValue(), hp.getParams().getHash()));
        ProtoKeySerialization s = siv(TINK);
        // Kind 16 hands back the very serialization object held by the legacy key.
        assertSame(s, a(16).serializeKey(new LegacyProtoKey(s)));
        assertEquals("Wrong type URL in call to AesCmacProtoSerialization.parseKey",
                assertThrows(IllegalArgumentException.class, () -> a(15).parseKey(s)).getMessage());
        ProtoKeySerialization bad = ser("AesSivKey", ByteString.copyFrom(new byte[] {-1}), RAW, null);
        // Malformed proto bytes give a fixed parse-failure message.
        assertEquals("Parsing AesSivKey failed", assertThrows(GeneralSecurityException.class, () -> a(14).parseKey(bad)).getMessage());
    }

    @Test
    public void primitives() throws Exception {
        tink.DeterministicAead daead = (tink.DeterministicAead) a(6).getPrimitive(a(14).parseKey(siv(TINK)));
        byte[] ct = daead.encryptDeterministically(MSG, MSG);
        // The ciphertext opens with 1, then the id 0x01020304 in big-endian order.
        assertArrayEquals(new byte[] {1, 1, 2, 3, 4}, Arrays.copyOf(ct, 5));
        assertArrayEquals(MSG, daead.decryptDeterministically(ct, MSG));
        // The legacy path, kind 7, gives the identical ciphertext because encryption is
        // deterministic.
        assertArrayEquals(ct, ((tink.DeterministicAead) a(7).getPrimitive(new LegacyProtoKey(siv(TINK)))).encryptDeterministically(MSG, MSG));
        // Index 7 lies past the 5-byte prefix, so a flipped bit there must fail authentication.
        ct[7] ^= 1;
        assertThrows(GeneralSecurityException.class, () -> daead.decryptDeterministically(ct, MSG));

        // NIST SP 800-38B AES-256 example 2, after the TINK prefix of key id 5
        byte[] tag = H.parseHex("010000000528a7023f452e8f82bd4bf28d8c37c35c");
        Object key = a(15).parseKey(cmac(KEY, TINK, 5));
        // Kinds 17 and 18 must agree on the tag, since verifyMac throws on a mismatch; both also
        // reject a 16-byte CMAC key.
        for (int kind : new int[] {17, 18}) {
            assertArrayEquals(tag, mac(kind, key).computeMac(MSG));
            mac(kind, key).verifyMac(tag, MSG);
            assertEquals("AesCmacKey size wrong, must be 32 bytes", assertThrows(GeneralSecurityException.class,
                    () -> mac(kind, a(15).parseKey(cmac(new byte[16], RAW, null)))).getMessage());
        }
        // Kind 99 on the unparsed legacy key reaches the same tag.
        assertArrayEquals(tag, mac(99, new LegacyProtoKey(cmac(KEY, TINK, 5))).computeMac(MSG));
        // Robolectric installs Conscrypt (above, 17 used its AESCMAC); without it 17 falls back to Tink's
        Security.removeProvider("Conscrypt");
        assertNull(ConscryptProviders.get());
        assertArrayEquals(tag, mac(17, key).computeMac(MSG));
        // Restores the provider so later tests see Conscrypt again.
        Security.addProvider(org.conscrypt.Conscrypt.newProvider());
        assertNotNull(ConscryptProviders.get());

        // RFC 4231 test case 1, HMAC-SHA256 truncated to 16 bytes
        byte[] k = new byte[20];
        Arrays.fill(k, (byte) 0x0b);
        mac.HmacKey hmac = new mac.HmacKey(new mac.HmacParameters(20, 16, mac.HmacHashType.SHA256, HmacVariant.NO_PREFIX),
                new secrets.SecretHolder(23, util.Bytes.copyFrom(k)), null);
        // Kinds 19 and 20 give the same truncated tag for an unprefixed HMAC key.
        for (int kind : new int[] {19, 20}) {
            assertArrayEquals(H.parseHex("b0344c61d8db38535ca8afceaf0bf12b"), mac(kind, hmac).computeMac("Hi There".getBytes()));
        }
    }

    @Test
    public void aesCmacPrfAndRouting() throws Exception {
        byte[] key = H.parseHex("2b7e151628aed2a6abf7158809cf4f3c");
        PluginHandler prf = new PluginHandler(key, new org.bouncycastle.jce.provider.BouncyCastleProvider());
        // RFC 4493 example 2
        assertArrayEquals(H.parseHex("070a16b46b4d4144f79bdd9dd04a287c"), prf.compute(16, MSG));
        // compute truncates to the requested length: 8 keeps the first half of the 16-byte output,
        // and 17 exceeds it and is refused.
        assertArrayEquals(H.parseHex("070a16b46b4d4144"), prf.compute(8, MSG));
        assertThrows(InvalidAlgorithmParameterException.class, () -> prf.compute(17, MSG));
        MacPrf small = new MacPrf("HmacSHA256", new javax.crypto.spec.SecretKeySpec(key, "HMAC"), null);
        // A 64-byte input is served by small and a 65-byte one by prf, so routing switches between
        // those two sizes.
        PluginHandler routed = new PluginHandler(small, prf, 30, false);
        assertArrayEquals(small.compute(16, new byte[64]), routed.compute(16, new byte[64]));
        assertArrayEquals(prf.compute(16, new byte[65]), routed.compute(16, new byte[65]));
        // Forces Tink's FIPS-only flag through reflection, under which creation with a null
        // provider fails; the finally block clears the flag for later tests.
        var fips = TinkFipsUtil.class.getDeclaredField("isRestrictedToFips");
        fips.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) fips.get(null)).set(true);
        try {
            assertThrows(GeneralSecurityException.class, () -> new PluginHandler(key, null));
        } finally {
            TinkFipsUtil.unsetFipsRestricted();
        }
    }

    @Test
    public void registrySivBuilderKeysetAndBytes() throws Exception {
        var data = new PrimitiveRegistryData();
        PluginHandler registry = new PluginHandler(data);
        PrimitiveFactory f = new PrimitiveFactory(mac.HmacKey.class, tink.Mac.class, a(20));
        registry.register(f);
        // Registering the same factory twice is accepted, but a non-equal one for the same key and
        // primitive classes is refused.
        registry.register(f);
        assertTrue(assertThrows(GeneralSecurityException.class, () -> registry.register(new PrimitiveFactory(mac.HmacKey.class,
                tink.Mac.class, null))).getMessage().startsWith("Attempt to register non-equal PrimitiveConstructor"));
        // One entry remains, held in the handler's primary map, while the registry data's
        // constructors stay empty.
        assertEquals(Map.of(new PrimitiveKey(mac.HmacKey.class, tink.Mac.class), f), registry.primary);
        assertThrows(NullPointerException.class, () -> registry.register(null));
        assertTrue(data.constructors.isEmpty());

        PluginHandler b = new PluginHandler(30, false);
        // build fails until both the key size and the variant are set.
        assertEquals("Key size is not set", assertThrows(Exception.class, b::build).getMessage());
        assertEquals("Invalid key size 16; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported",
                assertThrows(InvalidAlgorithmParameterException.class, () -> b.setKeySize(16)).getMessage());
        // Only 32, 48 and 64 bytes are accepted, and the last size set, 48, is the one that
        // counts.
        for (int size : new int[] {64, 32, 48}) {
            b.setKeySize(size);
        }
        assertEquals("Variant is not set", assertThrows(Exception.class, b::build).getMessage());
        // Setting the variant field directly is enough for build.
        b.secondary = SivVariant.TINK;
        assertEquals(new SivParams(48, SivVariant.TINK), b.build());

        Keyset keyset = Keyset.newBuilder().addKey(Keyset.Key.newBuilder().setKeyId(1)).build();
        var kd = new app.crypto.proto.KeysetData(keyset);
        // wrap keeps the keyset data as secondary and exposes the keyset's key list through
        // KeyEntries.
        PluginHandler handle = PluginHandler.wrap(kd);
        assertSame(kd, handle.secondary);
        assertEquals(keyset.getKeyList(), ((KeyEntries) handle.primary).entries);

        // An empty prefix and MSG's first three bytes match. Null, a differing byte and a prefix
        // longer than MSG do not match, and none of them throws.
        assertTrue(startsWithPrefix(MSG, new byte[0]) && startsWithPrefix(MSG, Arrays.copyOf(MSG, 3)));
        assertFalse(startsWithPrefix(MSG, null) || startsWithPrefix(MSG, new byte[1]) || startsWithPrefix(MSG, new byte[17]));
        byte[] big = new byte[10000];
        // Setting the last byte shows that the tail is copied too.
        big[9999] = 7;
        var out = new ByteArrayOutputStream();
        copyFully(new ByteInputStream(new ByteArrayInputStream(big)), new ByteOutputStream(out), 10000);
        assertArrayEquals(big, out.toByteArray());
        // Asking for 17 bytes from a 16-byte stream throws IOException.
        assertThrows(IOException.class, () -> copyFully(new ByteInputStream(new ByteArrayInputStream(MSG)), new ByteOutputStream(out), 17));
        out.reset();
        // copyStream copies up to the end of the stream, with no length given.
        copyStream(new ByteArrayInputStream(big), out);
        assertArrayEquals(big, out.toByteArray());
    }
}
