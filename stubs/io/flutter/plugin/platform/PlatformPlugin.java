// Stands in for the Flutter engine's PlatformPlugin: applies the "flutter/platform" channel's SystemChrome settings to an Activity.
package io.flutter.plugin.platform;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import app.flutter.channels.ChromeStyle;
import app.flutter.channels.UiOverlay;
import app.flutter.plugins.PluginHandler;

import java.util.List;

public final class PlatformPlugin {
    private static final int HIDE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;
    public final Activity activity;

    /** Becomes the handler of channel, a PluginHandler of kind 28. */
    public PlatformPlugin(Activity activity, PluginHandler channel) {
        this.activity = activity;
        channel.secondary = this;
    }

    public void setPreferredOrientations(int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    /** The listed bars show and the others hide; with none listed they come back on a swipe. */
    public void showSystemOverlays(List<UiOverlay> overlays) {
        int flags = HIDE | (overlays.isEmpty() ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
        for (UiOverlay overlay : overlays) {
            flags &= overlay == UiOverlay.TOP_OVERLAYS ? ~View.SYSTEM_UI_FLAG_FULLSCREEN : ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /** Mode 1 lean back, 2 immersive, 3 immersive sticky, 4 edge to edge. */
    public void showSystemUiMode(int mode) {
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int[] flags = {HIDE, HIDE | View.SYSTEM_UI_FLAG_IMMERSIVE, HIDE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE};
        activity.getWindow().getDecorView().setSystemUiVisibility(layout | flags[mode - 1]);
    }

    /** Bar colors, divider color and contrast; icon brightness 2 (dark) gives dark icons, 1 (light) light ones. */
    public void setSystemUiOverlayStyle(ChromeStyle style) {
        Window window = activity.getWindow();
        int flags = window.getDecorView().getSystemUiVisibility();
        int[] brightness = {style.statusBarIconBrightness, style.navigationBarIconBrightness};
        int[] light = {View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR};
        for (int i = 0; i < 2; i++) {
            flags = brightness[i] == 0 ? flags : brightness[i] == 2 ? flags | light[i] : flags & ~light[i];
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (style.statusBarColor != null) {
            window.setStatusBarColor(style.statusBarColor);
        }
        if (style.navigationBarColor != null) {
            window.setNavigationBarColor(style.navigationBarColor);
        }
        if (style.navigationBarDividerColor != null) {
            window.setNavigationBarDividerColor(style.navigationBarDividerColor);
        }
        if (style.statusBarContrastEnforced != null) {
            window.setStatusBarContrastEnforced(style.statusBarContrastEnforced);
        }
        if (style.navigationBarContrastEnforced != null) {
            window.setNavigationBarContrastEnforced(style.navigationBarContrastEnforced);
        }
    }
}
