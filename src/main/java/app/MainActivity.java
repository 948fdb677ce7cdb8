/*
 * Creates a Flutter engine at startup and attaches to its messenger the platform, localization,
 * text-processing, keyboard, work and contacts handlers, keeping in public fields the pieces
 * callers drive directly. Key events reaching the activity go to the object in the keyboard holder
 * first and reach the default Activity dispatch only when that object does not handle them.
 */
package app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.lifecycle.m0_2;

import app.core.Holder;
import app.flutter.channels.KeyEventChannel;
import app.flutter.common.Channel;
import app.flutter.common.StandardCodec;
import app.flutter.engine.Messenger;
import app.flutter.keyboard.KeyResponder;
import app.flutter.keyboard.KeyStateResponder;
import app.flutter.plugins.PluginHandler;
import app.workmanager.PluginState;

import contacts.ContactsPlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.localization.LocalizationPlugin;
import io.flutter.plugin.platform.PlatformPlugin;

/** The start: sets up on the engine's messenger the channels and plugins the app's engine registers. */
public final class MainActivity extends Activity {
    public Messenger messenger;
    // The keyboard manager (holder.value) with the KeyStateResponder first.
    public final Holder keyboard = new Holder();
    public PluginHandler workPlugin;
    public ContactsPlugin contactsPlugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every handler below is built on this messenger, so it is assigned before any of them.
        messenger = new FlutterEngine(this).messenger;
        new PlatformPlugin(this, new PluginHandler(messenger, 28));
        new LocalizationPlugin(this, new PluginHandler(messenger, 27));
        new PluginHandler(messenger, getPackageManager());
        // The second responder sends through KeyEventChannel's Dispatcher on "flutter/keyevent".
        keyboard.value = new m0_2(new KeyResponder[]{new KeyStateResponder(),
                new PluginHandler(new KeyEventChannel(messenger))});
        // The keyboard channel's handler gets the holder itself, not its value, so it always reads
        // whatever keyboard object the holder has now.
        new Channel(messenger, "flutter/keyboard", StandardCodec.INSTANCE).setHandler(new PluginHandler(keyboard));
        workPlugin = new PluginHandler(this);
        new PluginHandler(this, new Holder(new PluginState()));
        contactsPlugin = new ContactsPlugin(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the keyboard object returns true the event stops there; the cast assumes the holder
        // still holds an m0_2.
        return ((m0_2) keyboard.value).handleEvent(event) || super.dispatchKeyEvent(event);
    }
}
