// Stands in for the Flutter engine's LocalizationPlugin: string resources for the "flutter/localization" channel.
package io.flutter.plugin.localization;

import android.content.Context;

import app.flutter.plugins.PluginHandler;

public final class LocalizationPlugin {
    public final Context context;

    /** Becomes the handler of channel, a localization PluginHandler. */
    public LocalizationPlugin(Context context, PluginHandler channel) {
        this.context = context;
        channel.secondary = this;
    }

    /** The string resource named key, null where there is none. */
    public String getStringResource(String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
