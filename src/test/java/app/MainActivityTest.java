package app;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import app.flutter.common.JsonCodec;
import app.flutter.common.StandardCodec;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startServesEveryChannelAndRoutesKeyEvents() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast exposes invoke, which sends a method call on a channel with the given codec and
        // returns the reply as a list.
        DartMessenger dart = (DartMessenger) activity.messenger;
        assertEquals(List.of("App"), dart.invoke("flutter/localization", JsonCodec.INSTANCE,
                "Localization.getStringResource", new JSONObject().put("key", "app_name")));
        assertNotNull(dart.invoke("flutter/platform", JsonCodec.INSTANCE, "SystemChrome.setEnabledSystemUIMode",
                "SystemUiMode.immersive"));
        assertNotNull(dart.invoke("flutter/processtext", StandardCodec.INSTANCE, "ProcessText.queryTextActions", null));
        List<String> sent = new ArrayList<>();
        DartMessenger.dart.put("flutter/keyevent", (message, reply) -> {
            sent.add(StandardCharsets.UTF_8.decode(message).toString().contains("keydown") ? "keydown" : "keyup");
            reply.reply(StandardCharsets.UTF_8.encode("{\"handled\":true}"));
        });
        try {
            assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B)));
            // Read after the down event and before the up event, so exactly one key counts as
            // pressed.
            Map pressed = (Map) dart.invoke("flutter/keyboard", StandardCodec.INSTANCE, "getKeyboardState", null).get(0);
            assertEquals(1, pressed.size());
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B));
        } finally {
            // The handler map is static, so the handler is removed even when an assertion fails,
            // keeping it out of later tests.
            DartMessenger.dart.remove("flutter/keyevent");
        }
        assertEquals(List.of("keydown", "keyup"), sent);
        assertNotNull(activity.workPlugin.loadWorkStatus("none").get());
        assertSame(activity, activity.contactsPlugin.context);
    }
}
