/*
 * Drives Flutter platform channels end to end through one in-memory DartMessenger. Each test
 * registers a handler by building a plugin or PluginHandler against the messenger, sends encoded
 * method calls with invoke, and checks the decoded reply list together with the Android state the
 * handler changed. A one-element list holding null marks success with no value, and a list
 * starting with "error" marks a failure. For some calls the test expects null instead of any list.
 * The key-event test puts a receiver into the static DartMessenger.dart map and clears that map at
 * the end, so later tests do not see it.
 */
package app.flutter.channels;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import androidx.lifecycle.m0_2;
import app.core.Holder;
import app.flutter.common.Channel;
import app.flutter.common.JsonCodec;
import app.flutter.common.StandardCodec;
import app.flutter.keyboard.KeyResponder;
import app.flutter.keyboard.KeyStateResponder;
import app.flutter.plugins.PluginHandler;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.localization.LocalizationPlugin;
import io.flutter.plugin.platform.PlatformPlugin;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterChannelsTest {
    /**
     * Every handler registered in a test shares this messenger, and JUnit builds a fresh test
     * object for each method, so no registrations carry over between tests.
     */
    final DartMessenger messenger = new DartMessenger();
    /**
     * The activity is driven through setup so it has a window and decor view that the
     * system-chrome calls can change.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * This is a raw List because its only element is null; it equals any one-element list whose
     * element is null, which is the reply shape asserted for a call that succeeds without a value.
     */
    static final List OK = singletonList(null);

    /**
     * Sends a JSON-encoded method call on flutter/platform and returns the decoded reply list.
     */
    List platform(String method, Object arguments) {
        return messenger.invoke("flutter/platform", JsonCodec.INSTANCE, method, arguments);
    }

    @Test
    public void systemChromeAppliesDecodedSettingsAndAnswersErrors() throws Exception {
        // The plugin object is never kept, so building it must be enough to wire its handler into
        // the messenger.
        new PlatformPlugin(activity, new PluginHandler(messenger, 28));
        assertEquals(OK, platform("SystemChrome.setPreferredOrientations",
                new JSONArray(asList("DeviceOrientation.landscapeLeft", "DeviceOrientation.landscapeRight"))));
        // The two landscape entries end up as one requested orientation value of 11 on the
        // activity.
        assertEquals(11, activity.getRequestedOrientation());
        assertEquals(OK, platform("SystemChrome.setEnabledSystemUIMode", "SystemUiMode.immersive"));
        View decor = activity.getWindow().getDecorView();
        // Only the immersive bit is tested, so other flags set in the same call do not affect the
        // assertion.
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE);
        assertEquals(OK, platform("SystemChrome.setEnabledSystemUIOverlays", new JSONArray(asList("SystemUiOverlay.top"))));
        // Only the top overlay is listed, so navigation must be hidden; masking keeps the check to
        // that one bit.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Colors are sent as ARGB ints. The icon brightness, the divider color and both contrast
        // flags travel in the same style object and are checked one by one below.
        assertEquals(OK, platform("SystemChrome.setSystemUIOverlayStyle",
                new JSONObject().put("systemNavigationBarColor", 0xff112233).put("statusBarIconBrightness", "Brightness.dark")
                        .put("systemNavigationBarDividerColor", 0xff445566).put("systemStatusBarContrastEnforced", true)
                        .put("systemNavigationBarContrastEnforced", false)));
        Window window = activity.getWindow();
        assertEquals(0xff112233, window.getNavigationBarColor());
        assertEquals(0xff445566, window.getNavigationBarDividerColor());
        // Status-bar contrast must be on and navigation-bar contrast off, and both are checked in
        // one assertion.
        assertTrue(window.isStatusBarContrastEnforced() && !window.isNavigationBarContrastEnforced());
        // Dark status-bar icons show up as the light-status-bar flag on the decor view.
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // An unknown enum name is answered as an error reply that names the enum type and the raw
        // value, with null details, and is not thrown out of invoke.
        assertEquals(asList("error", "No such DeviceOrientation: up", null),
                platform("SystemChrome.setPreferredOrientations", new JSONArray(asList("up"))));
        assertEquals(asList("error", "No such SystemUiMode: full", null), platform("SystemChrome.setEnabledSystemUIMode", "full"));
        // Only the error code is checked here, so the wording of the overlay message is not pinned
        // down.
        assertEquals("error", platform("SystemChrome.setEnabledSystemUIOverlays", new JSONArray(asList("left"))).get(0));
        assertNull(platform("SystemNavigator.pop", null));
        // Ties go to the first entry; none gives -1.
        assertEquals(0, PluginHandler.decodeOrientations(null,
                new JSONArray(asList("DeviceOrientation.landscapeLeft", "DeviceOrientation.portraitDown"))));
        // Two portrait entries give 12, while the landscapeLeft and portraitDown pair above gives
        // 0.
        assertEquals(12, PluginHandler.decodeOrientations(null,
                new JSONArray(asList("DeviceOrientation.portraitDown", "DeviceOrientation.portraitUp"))));
        assertEquals(-1, PluginHandler.decodeOrientations(null, new JSONArray()));
        // Duplicates are not merged: each "SystemUiOverlay.bottom" maps to BOTTOM_OVERLAYS, so two
        // inputs give two equal elements.
        assertEquals(asList(UiOverlay.BOTTOM_OVERLAYS, UiOverlay.BOTTOM_OVERLAYS),
                PluginHandler.decodeOverlays(null, new JSONArray(asList("SystemUiOverlay.bottom", "SystemUiOverlay.bottom"))));
    }

    @Test
    public void localizationAnswersStringResourceOrNull() throws Exception {
        // As with the platform plugin, building the object registers the flutter/localization
        // handler, and the app's resources supply app_name.
        new LocalizationPlugin(activity, new PluginHandler(messenger, 27));
        String channel = "flutter/localization", method = "Localization.getStringResource";
        // A known key comes back as its string value in a one-element list.
        assertEquals(singletonList("App"), messenger.invoke(channel, JsonCodec.INSTANCE, method, new JSONObject().put("key", "app_name")));
        // A key with no matching resource is a success with a null value, not an error.
        assertEquals(OK, messenger.invoke(channel, JsonCodec.INSTANCE, method, new JSONObject().put("key", "none")));
        // An argument object without "key" is answered as an error.
        assertEquals("error", messenger.invoke(channel, JsonCodec.INSTANCE, method, new JSONObject()).get(0));
    }

    @Test
    public void processTextListsActivitiesHandlingProcessText() {
        // A hand-built ResolveInfo is registered for a text/plain PROCESS_TEXT intent, so the
        // query sees exactly this one activity.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "app.Translate";
        info.activityInfo.packageName = "app.android";
        info.nonLocalizedLabel = "Translate";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        new PluginHandler(messenger, activity.getPackageManager());
        // Each activity is reported as a map from its class name to its label. This channel uses
        // StandardCodec, unlike the JSON channels above.
        assertEquals(singletonList(singletonMap("app.Translate", "Translate")),
                messenger.invoke("flutter/processtext", StandardCodec.INSTANCE, "ProcessText.queryTextActions", null));
        // processTextAction with null arguments gives a null result.
        assertNull(messenger.invoke("flutter/processtext", StandardCodec.INSTANCE, "ProcessText.processTextAction", null));
    }

    @Test
    public void keyEventsGoToFrameworkWithDeadKeysCombined() {
        List<JSONObject> sent = new ArrayList<>();
        // Replaces the framework end of flutter/keyevent: each message is decoded and recorded,
        // and every event is answered as handled.
        DartMessenger.dart.put("flutter/keyevent", (message, reply) -> {
            sent.add((JSONObject) JsonCodec.INSTANCE.decodeMessage(message));
            reply.reply(JsonCodec.INSTANCE.encodeMessage(singletonMap("handled", true)));
        });
        PluginHandler responder = new PluginHandler(new KeyEventChannel(messenger));
        List<Boolean> handled = new ArrayList<>();
        // Overriding getUnicodeChar makes the grave key report a combining accent, so the
        // responder keeps it as a dead key and merges it into the next character.
        responder.handleEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GRAVE) {
            @Override
            public int getUnicodeChar(int metaState) {
                return KeyCharacterMap.COMBINING_ACCENT | '`';
            }
        }, handled::add);
        responder.handleEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A), handled::add);
        // Both events count as handled because the receiver always replies with handled true.
        assertEquals(asList(true, true), handled);
        // Index 1 is the up event for A, and its character field carries the accent merged with
        // 'a'.
        JSONObject up = sent.get(1);
        assertEquals("keyup", up.optString("type"));
        assertEquals(KeyEvent.KEYCODE_A, up.optInt("keyCode"));
        assertEquals("\u00e0", up.optString("character"));

        // An ACTION_MULTIPLE event with a repeat count of 3 is reported as not handled and never
        // reaches the receiver, so only two messages stay recorded.
        responder.handleEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3), handled::add);
        assertEquals(asList(true, true, false), handled);
        assertEquals(2, sent.size());
        // The static map outlives this test object, so the receiver is removed here.
        DartMessenger.dart.clear();
    }

    @Test
    public void keyboardStateFollowsPressedKeysOnceManagerExists() {
        // The holder starts empty. The keyboard handler reads holder.value on each call, so the
        // manager can be set after registration.
        Holder holder = new Holder();
        new Channel(messenger, "flutter/keyboard", StandardCodec.INSTANCE).setHandler(new PluginHandler(holder));
        List none = singletonList(new HashMap<>());
        // With no manager in the holder, even the unknown method "other" answers an empty map.
        assertEquals(none, messenger.invoke("flutter/keyboard", StandardCodec.INSTANCE, "other", null));
        // m0_2 is built over a single KeyStateResponder, and events passed to it change the state
        // that getKeyboardState reports.
        m0_2 manager = new m0_2(new KeyResponder[] {new KeyStateResponder()});
        holder.value = manager;
        manager.handleEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // While A is held, the state is one entry mapping 0x110000001d to the long value of 'a'.
        assertEquals(singletonList(singletonMap(0x110000001dL, (long) 'a')),
                messenger.invoke("flutter/keyboard", StandardCodec.INSTANCE, "getKeyboardState", null));
        manager.handleEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // After the key is released, the map is empty again.
        assertEquals(none, messenger.invoke("flutter/keyboard", StandardCodec.INSTANCE, "getKeyboardState", null));
        // Once a manager exists, an unknown method gets null instead of the empty map.
        assertNull(messenger.invoke("flutter/keyboard", StandardCodec.INSTANCE, "other", null));
    }
}
