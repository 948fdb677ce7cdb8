/*
 * Drives MainActivity under Robolectric the way Flutter's Dart side would, sending method calls
 * through the messenger's invoke and printing each reply next to the platform state it changed.
 * Key events are dispatched to the activity while a Dart-side handler answers "flutter/keyevent"
 * messages, and the keyboard state is read after each one. It then enqueues named one-off work and
 * blocks on its status, and finally inserts a contact, edits its name and phones through
 * ContactUpdateTask and reads it back. Every step uses the one activity built at the start, whose
 * onCreate has already registered the channels.
 */
package app;

import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.KeyEvent;

import app.contacts.ContactOperations;
import app.contacts2.ContactUpdateTask;
import app.flutter.channels.ResultHandler;
import app.flutter.common.JsonCodec;
import app.flutter.common.StandardCodec;
import app.workmanager.api.OneOffTaskRequest;

import com.android.providers.contacts.ContactsProvider2;

import io.flutter.embedding.engine.dart.DartMessenger;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mapping.ContactMapper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import queries.ContactQueries;

/** The README's start: launches MainActivity and plays the Dart side of its channels. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // setup() runs the lifecycle through onCreate, so messenger, workPlugin and the channel
        // handlers exist before anything below uses them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The contact steps below reach ContactsContract.AUTHORITY through the content resolver,
        // so a provider must be registered under it first.
        Robolectric.setupContentProvider(ContactsProvider2.class, ContactsContract.AUTHORITY);
        // The cast exposes invoke and the Dart-side handlers keyed by channel used below; it holds
        // only while the engine's messenger is a DartMessenger.
        DartMessenger dart = (DartMessenger) activity.messenger;

        // The JSON channel expects the orientations as a JSONArray of the framework's strings; the
        // effect shows in the requested orientation printed next.
        print("flutter/platform", dart.invoke("flutter/platform", JsonCodec.INSTANCE,
                "SystemChrome.setPreferredOrientations", new JSONArray("[\"DeviceOrientation.landscapeLeft\"]")));
        print("  requested orientation", activity.getRequestedOrientation());
        print("flutter/localization", dart.invoke("flutter/localization", JsonCodec.INSTANCE,
                "Localization.getStringResource", new JSONObject("{\"key\":\"app_name\"}")));
        // The text-processing channel uses the binary codec; null arguments do no harm because its
        // handler never reads them and replies with a map from activity name to label.
        print("flutter/processtext", dart.invoke("flutter/processtext", StandardCodec.INSTANCE,
                "ProcessText.queryTextActions", null));

        // Plays Dart on "flutter/keyevent": prints each key message as UTF-8 text and replies with
        // a JSON object whose handled is true.
        DartMessenger.dart.put("flutter/keyevent", (message, reply) -> {
            print("flutter/keyevent message", StandardCharsets.UTF_8.decode(message));
            reply.reply(StandardCharsets.UTF_8.encode("{\"handled\":true}"));
        });
        // A down and then an up of the same key, so the two keyboard-state reads are taken with
        // the key held and after its release.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        print("keyboard state (A down)", keyboardState(dart));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        print("keyboard state (A up)", keyboardState(dart));
        // Afterwards "flutter/keyevent" has no Dart-side handler for any later step.
        DartMessenger.dart.remove("flutter/keyevent");

        activity.workPlugin.enqueueOneOffWork(new OneOffTaskRequest("example-work", "sayHello"));
        // get() blocks this thread until the status future completes.
        print("work status", activity.workPlugin.loadWorkStatus("example-work").get());

        ContentResolver resolver = activity.getContentResolver();
        Map<String, Object> name = new HashMap<>(Map.of("first", "Ada", "last", "Lovelace"));
        ContentProviderResult[] inserted = resolver.applyBatch(ContactsContract.AUTHORITY,
                ContactOperations.buildInsertOperations(ContactMapper.fromMap(Map.of("name", name)), null, 0, 0, null));
        String id;
        // The first operation's result uri names the row it inserted; its contact_id column is the
        // id findContact takes, and the cursor is closed when the block ends.
        try (Cursor cursor = resolver.query(inserted[0].uri, new String[]{"contact_id"}, null, null, null)) {
            cursor.moveToFirst();
            id = cursor.getString(0);
        }
        Set<String> properties = Set.of("name", "phone");
        Map contact = ContactQueries.findContact(resolver, id, properties, null, null, false).toMap();
        // The name is copied into a HashMap so put works whatever kind of map toMap returned.
        name = new HashMap<>((Map) contact.get("name"));
        name.put("last", "King");
        contact.put("name", name);
        // Replaces the phone list with one entry, so the update has a phone row to write.
        contact.put("phones", List.of(Map.of("number", "555-0100")));
        new ContactUpdateTask(activity, ContactQueries.executor, 1).apply(
                new arguments.ArgumentMap(Map.of("contact", contact)), new Printer("contact update"));
        // Drains the main looper's queue before the read-back, so anything the update posted there
        // has run.
        Shadows.shadowOf(activity.getMainLooper()).idle();
        print("contact read back", ContactQueries.findContact(resolver, id, properties, null, null, false).toMap());
    }

    /**
     * Asks the "flutter/keyboard" channel, served by the PluginHandler around MainActivity's
     * keyboard holder, for the current keyboard state.
     */
    static List keyboardState(DartMessenger dart) {
        return dart.invoke("flutter/keyboard", StandardCodec.INSTANCE, "getKeyboardState", null);
    }

    static void print(String what, Object value) {
        System.out.println(what + ": " + value);
    }

    /**
     * Prints which of the three replies arrived, labelled with what; error leaves out the details.
     */
    static final class Printer implements ResultHandler {
        final String what;

        Printer(String what) {
            this.what = what;
        }

        public void success(Object result) {
            print(what, "success " + result);
        }

        public void error(String code, String message, Object details) {
            print(what, "error " + code + " " + message);
        }

        public void notImplemented() {
            print(what, "not implemented");
        }
    }
}
