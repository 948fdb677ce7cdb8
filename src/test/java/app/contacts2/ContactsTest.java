/*
 * Exercises contact insert, update, photo reset and pick paths against a real contacts provider
 * subclass. That subclass logs batch sizes and photo writes, and fails any insert whose data1 is
 * "fail". The test itself is the result handler: a success is stored as "ok:" plus its value, an
 * error as its message alone. Helpers insert a contact, fetch it with every property, find its raw
 * contact id and run the update task, idling the main looper so posted replies are recorded before
 * assertions.
 */
package app.contacts2;

import static app.contacts.ContactOperations.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.*;
import android.provider.ContactsContract;
import android.provider.ContactsContract.*;
import app.crypto.ActionTask;
import app.flutter.channels.ResultHandler;
import com.android.providers.contacts.ContactsProvider2;
import java.io.*;
import java.util.*;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.*;
import kotlinx.coroutines.channels.*;
import mapping.ContactMapper;
import model.Contact;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import queries.ContactQueries;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest implements ResultHandler {
    /**
     * Static so that the static nested Provider, which Robolectric creates, can append to it;
     * setUp clears it for each test.
     */
    static final List<String> log = new ArrayList<>();
    /**
     * Every item property plus the option keys, so fetches read all fields and update builders
     * compare them all.
     */
    static final Set<String> ALL = new HashSet<>(List.of(model.Item.PROP));
    static {
        ALL.addAll(List.of("favorite", "ringtone", "sendToVoicemail"));
    }
    Context ctx = RuntimeEnvironment.getApplication();
    List<String> replies = new ArrayList<>();
    ContentResolver r;

    public void success(Object v) { replies.add("ok:" + v); }

    /**
     * Keeps only the message, so error assertions compare message text.
     */
    public void error(String c, String m, Object d) { replies.add(m); }

    public void notImplemented() {}

    public static class Provider extends ContactsProvider2 {
        /**
         * Logs the operation count of each batch, so tests can see how updates are split.
         */
        public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> ops) throws OperationApplicationException {
            log.add("batch" + ops.size());
            return super.applyBatch(ops);
        }

        public Uri insert(Uri uri, ContentValues values) {
            // Makes a chosen data row fail, so tests can check that the whole batch is rolled
            // back.
            if ("fail".equals(values.get("data1"))) throw new IllegalStateException("full");
            return super.insert(uri, values);
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only write opens are logged, so photo reads during fetches add nothing.
            if (mode.contains("w")) log.add("photo");
            return super.openFile(uri, mode);
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
        r = ctx.getContentResolver();
        log.clear();
    }

    /**
     * Pairs alternating keys and values: m("a", 1, "b", 2) gives {a=1, b=2}. A later duplicate key
     * wins, and an odd argument count throws.
     */
    static Map m(Object... kv) {
        Map m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Applies the insert operations as one batch, then reads contact_id and account_type from the
     * first result's row; it asserts the account type is null and returns the contact id.
     */
    String insert(Map contact) throws Exception {
        var res = r.applyBatch(ContactsContract.AUTHORITY,
                buildInsertOperations(ContactMapper.fromMap(contact), null, 0, 0, null));
        try (Cursor c = r.query(res[0].uri, new String[]{"contact_id", "account_type"}, null, null, null)) {
            c.moveToFirst();
            assertNull(c.getString(1));
            return c.getString(0);
        }
    }

    Contact fetch(String id) {
        return ContactQueries.findContact(r, id, ALL, null, null, false);
    }

    long raw(String id) {
        return data.ContactsDataSource.getRawContactIds(r, id, null).get(0);
    }

    /**
     * Tests pass variant 1 with a single "contact" argument and variant 0 with a "contacts" list.
     * Idling the main looper delivers the task's replies before the caller asserts.
     */
    void apply(int variant, Object... args) throws Exception {
        new ContactUpdateTask(ctx, ContactQueries.executor, variant).apply(new arguments.ArgumentMap(m(args)), this);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Map at(Map m, String list) {
        return (Map) ((List) m.get(list)).get(0);
    }

    @Test
    public void insertOperations() throws Exception {
        Map in = m("name", m("first", "Ada", "last", "Lovelace", "nickname", "Countess"),
                "phones", List.of(m("number", "555", "type", 2, "isPrimary", true)), "emails", List.of(m("address", "a@x.org")),
                "addresses", List.of(m("city", "London")), "organizations", List.of(m("company", "AE", "title", "Cto")),
                "websites", List.of(m("url", "ada.org")), "socialMedias", List.of(m("username", "ada")),
                "events", List.of(m("date", "1815-12-10", "type", 3)), "relations", List.of(m("name", "Byron", "type", 0, "label", "Dad")),
                "notes", List.of(m("note", "first"), m("note", " ")));
        List<Integer> asked = new ArrayList<>();
        // The callback is asked once for each index from 1 to 11 and says yes only at 4, since
        // ArrayList.add always returns true.
        var ops = buildInsertOperations(ContactMapper.fromMap(in), null, 0, 0, i -> asked.add(i) && i == 4);
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), asked);
        // The callback's answer becomes the yield flag of the operation at that index.
        assertTrue(ops.get(4).isYieldAllowed() && !ops.get(3).isYieldAllowed());
        Map out = fetch(insert(in)).toMap();
        assertEquals("Ada Lovelace", out.get("displayName"));
        assertEquals("Countess", ((Map) out.get("name")).get("nickname"));
        // Each list property's first entry survives the round trip once the id assigned by the
        // provider is removed.
        for (String k : model.Item.LIST) {
            at(out, k).remove("id");
            assertEquals(k, at(in, k), at(out, k));
        }
        // The note holding only a space is dropped, so one note remains.
        assertEquals(1, ((List) out.get("notes")).size());
    }

    @Test
    public void updateOperations() throws Exception {
        String id = insert(m("phones", List.of(m("number", "1"), m("number", "2")), "emails", List.of(m("address", "a@x")),
                "notes", List.of(m("note", "n"))));
        // A contact built with null fields yields no starred/ringtone update, so the method
        // returns null.
        assertNull(buildStarredRingtoneUpdate(1, new Contact("1", null, null, 0)));
        // Sets the ringtone and send-to-voicemail options first, so the final check shows which
        // options the update touches.
        r.applyBatch(ContactsContract.AUTHORITY, new ArrayList<>(List.of(buildStarredRingtoneUpdate(Long.parseLong(id),
                ContactMapper.fromMap(m("options", m("ringtone", "r", "sendToVoicemail", true)))))));
        var old = fetch(id);
        // On the copy, the first phone is dropped, the email changed, a website added and the note
        // changed; note is not in the property set passed below.
        Map nm = old.toMap();
        ((List) nm.get("phones")).remove(0);
        at(nm, "emails").put("address", "b@x");
        nm.put("websites", List.of(m("url", "w.org")));
        at(nm, "notes").put("note", "not listed");
        nm.put("options", m("favorite", true, "sendToVoicemail", false));
        var ops = buildUpdateOperations(r, old, ContactMapper.fromMap(nm),
                Set.of("phone", "email", "website", "favorite", "ringtone"), raw(id));
        // The unlisted note edit adds no operation; the four operations come from the listed
        // changes.
        assertEquals(4, ops.size());
        r.applyBatch(ContactsContract.AUTHORITY, ops);
        var after = fetch(id);
        Map out = after.toMap();
        assertEquals(List.of("2", "b@x", "w.org", "n"), List.of(at(out, "phones").get("number"),
                at(out, "emails").get("address"), at(out, "websites").get("url"),
                at(out, "notes").get("note")));
        // Favorite becomes true and sendToVoicemail, which is unlisted, keeps true. Ringtone keeps
        // "r" even though it is listed and absent from the new options map.
        assertEquals(m("favorite", true, "ringtone", "r", "sendToVoicemail", true), out.get("options"));
        // Comparing a contact with itself yields no operations, even with every property listed.
        assertTrue(buildUpdateOperations(r, after, after, ALL, raw(id)).isEmpty());
    }

    @Test
    public void updateOne() throws Exception {
        String id = insert(m("name", m("first", "Old")));
        Map cm = fetch(id).toMap();
        ((Map) cm.get("name")).put("first", "New");
        cm.put("photo", m("primary", new byte[]{9}));
        apply(1, "contact", cm);
        var after = fetch(id);
        assertEquals("New", after.displayName);
        assertArrayEquals(new byte[]{9}, after.photo.primary);
        // Without a photo key, the next update clears the stored photo.
        cm.remove("photo");
        apply(1, "contact", cm);
        assertNull(fetch(id).photo);
        assertEquals(List.of("ok:null", "ok:null"), replies);
    }

    @Test
    public void updateOneErrors() throws Exception {
        String id = insert(m());
        Map md = m("properties", List.of("name"));
        // Five failing calls follow: no id, no metadata, empty properties, an unknown id and a
        // deleted contact.
        apply(1, "contact", m());
        apply(1, "contact", m("id", id));
        apply(1, "contact", m("id", id, "metadata", m("properties", List.of())));
        apply(1, "contact", m("id", "999", "metadata", md));
        // Deleting the aggregate contact makes its id report "Contact not found" rather than
        // missing raw contacts.
        r.delete(Uri.withAppendedPath(Contacts.CONTENT_URI, id), null, null);
        apply(1, "contact", m("id", id, "metadata", md));
        // Removing index 1 twice takes the second and third replies; only the start of each is
        // compared.
        assertTrue(replies.remove(1).startsWith("Contact must have metadata."));
        assertTrue(replies.remove(1).startsWith("Contact metadata contains no properties."));
        assertEquals(List.of("Contact ID is required for update", "No raw contacts found for contact: 999", "Contact not found: " + id), replies);
    }

    @Test
    public void updateMany() throws Exception {
        Map a = fetch(insert(m())).toMap(), b = fetch(insert(m())).toMap();
        var phones = new ArrayList<>();
        for (int i = 0; i < 150; i++) phones.add(m("number", "" + i));
        a.put("phones", phones);
        b.put("phones", phones);
        b.put("photo", m("primary", new byte[]{7}));
        // Drops the batch entries left by the two inserts.
        log.clear();
        apply(0, "contacts", List.of(a, b));
        // Each contact's 150 new phones go in a batch of their own with 150 operations, and the
        // photo is written after both batches.
        assertEquals(List.of("batch150", "batch150", "photo"), log);
        for (Map c : List.of(a, b)) assertEquals(150, fetch((String) c.get("id")).phones.size());
        assertEquals(List.of("ok:null"), replies);
    }

    @Test
    public void updateManyErrors() throws Exception {
        Map a = fetch(insert(m())).toMap(), b = fetch(insert(m())).toMap();
        a.put("phones", List.of(m("number", "1")));
        log.clear();
        // This contact's metadata lists only name, which differs from the other contact's property
        // set, so the call is refused.
        apply(0, "contacts", List.of(a, m("id", b.get("id"), "metadata", m("properties", List.of("name")))));
        // Both unknown ids are collected into one message rather than failing at the first.
        apply(0, "contacts", List.of(a, m("id", "998", "metadata", a.get("metadata")), m("id", "999", "metadata", a.get("metadata"))));
        r.delete(Uri.withAppendedPath(Contacts.CONTENT_URI, (String) b.get("id")), null, null);
        apply(0, "contacts", List.of(a, b));
        assertTrue(replies.remove(0).startsWith("All contacts must have the same set of properties"));
        assertEquals(List.of("No raw contacts found for contact(s): 998, 999", "Contact(s) not found: " + b.get("id")), replies);
        // None of the refused calls reached the provider, so validation runs before any batch.
        assertEquals(List.of(), log);
        // A failed batch leaves nothing written, not even phone 2 before the failing one.
        a.put("phones", List.of(m("number", "2"), m("number", "fail")));
        apply(0, "contacts", List.of(a));
        // The provider's exception message is carried into the error reply.
        assertEquals("Failed to apply batch: full", replies.get(2));
        assertEquals(List.of(), fetch((String) a.get("id")).toMap().get("phones"));
    }

    @Test
    public void resetPhotos() throws Exception {
        String id = insert(m());
        long raw = raw(id);
        // Adds a photo data row with inline bytes in data15, then writes a display photo file for
        // the same raw contact.
        var cv = new ContentValues();
        cv.put("raw_contact_id", raw);
        cv.put("mimetype", CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        cv.put("data15", new byte[]{2});
        r.insert(Data.CONTENT_URI, cv);
        try (var a = r.openAssetFileDescriptor(store.ContactPhotoStore.displayPhotoUri(raw), "rw"); var o = a.createOutputStream()) {
            o.write(new byte[]{1});
        }
        var p = fetch(id).photo;
        // The data row and the file together give the fetched photo both a primary and a fallback.
        assertTrue(p.primary != null && p.fallback != null);
        // Resetting that raw contact's photos removes both, so no photo remains.
        resetContactPhotos(r, Long.parseLong(id), List.of(raw));
        assertNull(fetch(id).photo);
    }

    @Test
    public void pickedContact() throws Exception {
        String id = insert(m("name", m("first", "Pick"), "phones", List.of(m("number", "5"))));
        var uri = Contacts.getLookupUri(Long.parseLong(id), "key");
        var plugin = new contacts.ContactsPlugin(ctx);
        var app = shadowOf(RuntimeEnvironment.getApplication());
        // Requesting no properties succeeds before READ_CONTACTS is granted and returns the name
        // with an empty phone list.
        new ActionTask(Set.of(), plugin, this, id, uri).run();
        app.grantPermissions("android.permission.READ_CONTACTS");
        new ActionTask(Set.of("phone"), plugin, this, id, uri).run();
        // An unknown id still gets a reply, with id 404 and a null display name.
        new ActionTask(Set.of("phone"), plugin, this, "404", uri).run();
        app.denyPermissions("android.permission.READ_CONTACTS");
        // Once the permission is denied, asking for phones fails with a permission message.
        new ActionTask(Set.of("phone"), plugin, this, id, uri).run();
        // Replies posted to the main looper are drained here, before the four are checked in
        // order.
        shadowOf(Looper.getMainLooper()).idle();
        String[] want = {"displayName=Pick", "number=5", "displayName=null", "requires READ_CONTACTS"};
        for (int i = 0; i < 4; i++) assertTrue(replies.get(i), replies.get(i).contains(want[i]));
        assertTrue(replies.get(0).contains("phones=[]") && replies.get(2).contains("id=404"));
    }

    @Test
    public void valueHelpers() throws Exception {
        var cv = new ContentValues();
        // The trimmed value "x" is stored, and the whitespace-only value is skipped.
        putTrimmedString(cv, "a", "  x ");
        putTrimmedString(cv, "b", "  ");
        // Type 2 stores data2 = 2 with no label, so the values hold only a and data2.
        putTypedLabel(cv, 2, "Work", 0);
        assertEquals(List.of("x", 2, 2), List.of(cv.get("a"), cv.get("data2"), cv.size()));
        // Type 0 stores the label in data3.
        putTypedLabel(cv, 0, "Work", 0);
        assertEquals("Work", cv.get("data3"));
        var b = ContentProviderOperation.newInsert(Data.CONTENT_URI);
        setPrimary(b, null);
        // An empty label is left out: with a null primary flag giving is_primary 0, the build
        // holds just two values.
        putOptionalLabel(b, new kotlin.Pair<>(1, ""));
        var v = b.build().resolveValueBackReferences(null, 0);
        // This runs after v was built, so only the later build shows data3 = "Gym".
        putOptionalLabel(b, new kotlin.Pair<>(0, "Gym"));
        assertEquals(List.of(0, 1, 2, "Gym"), List.of(v.get("is_primary"), v.get("data2"), v.size(),
                b.build().resolveValueBackReferences(null, 0).get("data3")));
        // x and y differ only in the sign of their zeros inside nested maps, lists and arrays.
        // deepEquals treats them as equal, NaN included, and their hash codes match.
        Object x = List.of(m("k", new double[]{Double.NaN, 0.0}), new Object[]{-0f, Float.NaN}),
                y = List.of(m("k", new double[]{Double.NaN, -0.0}), new Object[]{0f, Float.NaN});
        assertTrue(deepEquals(x, y) && deepHashCode(x) == deepHashCode(y) && !deepEquals(List.of(1), List.of(2)));
        // toLongArray returns a long[] as the same instance, returns null for a non-array and
        // widens an int[].
        long[] l = {1};
        assertSame(l, toLongArray(l));
        assertNull(toLongArray(""));
        assertArrayEquals(new long[]{1, 2}, toLongArray(new int[]{1, 2}));
        assertEquals(6, typeToIndex(64));
        assertThrows(IllegalArgumentException.class, () -> typeToIndex(3));
        // closeQuietly swallows the IOException but lets the IllegalStateException through.
        closeQuietly(() -> { throw new IOException(); });
        assertThrows(IllegalStateException.class, () -> closeQuietly(() -> { throw new IllegalStateException(); }));
        int[] ran = {0};
        // With the unconfined dispatcher, the producer runs at once up to awaitClose. Its block
        // runs exactly once, and only when the channel is cancelled.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> {
            var ch = ProduceKt.produce((CoroutineScope) s, Dispatchers.getUnconfined(), 0, (p, c2) -> awaitClose(p, () -> {
                ran[0]++;
                return Unit.INSTANCE;
            }, c2));
            assertEquals(0, ran[0]);
            ch.cancel((java.util.concurrent.CancellationException) null);
            return Unit.INSTANCE;
        });
        assertEquals(1, ran[0]);
    }
}
