/*
 * One class serves three channels, picking its branch by kind and reading its plugin or
 * PackageManager from the PluginHandler owner. Each SystemChrome method turns its arguments into
 * platform values through a PluginHandler static decoder, calls the PlatformPlugin and then
 * replies success with null. JSONException and NoSuchFieldException from decoding become an
 * "error" reply carrying the exception message; any other exception leaves the method for its
 * caller.
 */
package app.flutter.channels;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.flutter.common.CallHandler;
import app.flutter.common.MethodInvocation;
import app.flutter.plugins.PluginHandler;

import io.flutter.plugin.localization.LocalizationPlugin;
import io.flutter.plugin.platform.PlatformPlugin;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves a channel for owner. Kind 4, "flutter/platform": SystemChrome settings go to the
 * PlatformPlugin in owner.secondary. Kind 0, "flutter/localization": the LocalizationPlugin in
 * owner.secondary. Kind 9, "flutter/processtext": the PackageManager in owner.primary. Arguments
 * refused answer an "error"; other methods are not implemented.
 */
public final class ChannelHandler implements CallHandler {
    public final int kind;
    public final PluginHandler owner;

    public ChannelHandler(int kind, PluginHandler owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMethodCall(MethodInvocation call, ResultHandler result) {
        // The arguments' type depends on the channel's codec; a cast below that does not fit
        // throws ClassCastException, which Channel turns into an "error" reply.
        Object arguments = call.arguments;
        String method = call.method;
        try {
            if (kind == 4) {
                PlatformPlugin platform = (PlatformPlugin) owner.secondary;
                if (method.equals("SystemChrome.setPreferredOrientations")) {
                    platform.setPreferredOrientations(PluginHandler.decodeOrientations(owner, (JSONArray) arguments));
                } else if (method.equals("SystemChrome.setEnabledSystemUIOverlays")) {
                    platform.showSystemOverlays(PluginHandler.decodeOverlays(owner, (JSONArray) arguments));
                } else if (method.equals("SystemChrome.setEnabledSystemUIMode")) {
                    platform.showSystemUiMode(PluginHandler.decodeUiMode(owner, (String) arguments));
                } else if (method.equals("SystemChrome.setSystemUIOverlayStyle")) {
                    platform.setSystemUiOverlayStyle(PluginHandler.decodeSystemChromeStyle(owner, (JSONObject) arguments));
                } else {
                    // Returns here so an unknown method gets only notImplemented and not also the
                    // success after the branch.
                    result.notImplemented();
                    return;
                }
                result.success(null);
            } else if (kind == 0 && method.equals("Localization.getStringResource")) {
                // getString throws JSONException when "key" is absent, which ends as the "error"
                // reply below.
                String key = ((JSONObject) arguments).getString("key");
                result.success(((LocalizationPlugin) owner.secondary).getStringResource(key));
            } else if (kind == 9 && method.equals("ProcessText.queryTextActions")) {
                PackageManager packageManager = (PackageManager) owner.primary;
                // Asks for every activity that accepts ACTION_PROCESS_TEXT on plain text.
                Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
                HashMap<String, String> actions = new HashMap<>();
                for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
                    // Keyed by activity class name with its label as value, so two activities of
                    // the same name keep the later label; no match replies an empty map.
                    actions.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
                }
                result.success(actions);
            } else {
                // Reached by any other method on kind 0 or 9 and by every call on any other kind.
                result.notImplemented();
            }
        } catch (JSONException | NoSuchFieldException e) {
            result.error("error", e.getMessage(), null);
        }
    }
}
