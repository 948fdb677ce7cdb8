// Stand-in for the Flutter engine's PlatformViewsController: keeps the platform views by id with their state.
package io.flutter.plugin.platform;

import app.flutter.channels.ResizeRequest;
import app.flutter.channels.TouchEvent;
import app.flutter.channels.ViewCreationRequest;
import app.json.internal.Support;
import java.util.HashMap;

public class PlatformViewsController {
    public final AccessibilityEventsDelegate accessibilityEventsDelegate = new AccessibilityEventsDelegate();
    public final Views channelHandler = new Views(this);
    /** Synchronize to the native view hierarchy. */
    public boolean synchronizeToNativeViewHierarchy;

    /** Whether the view renders through a texture (virtual display). */
    public boolean usesVirtualDisplay(int viewId) {
        View view = channelHandler.views.get(viewId);
        return view != null && view.texture >= 0;
    }

    /** Disposes the view. */
    public void disposePlatformView(int viewId) {
        channelHandler.views.remove(viewId);
    }

    public void detachAccessibilityBridge() {
        accessibilityEventsDelegate.accessibilityBridge = null;
    }

    /** Holds the attached accessibility bridge. */
    public static class AccessibilityEventsDelegate {
        public io.flutter.view.AccessibilityBridge accessibilityBridge;
    }

    public static class View {
        public final String type;
        public double width, height, top, left;
        public int direction;
        public long texture = -1;
        public boolean attached = true, focused;

        View(ViewCreationRequest request) {
            type = request.viewType;
            width = request.width;
            height = request.height;
            direction = request.direction;
        }
    }

    /** A controller's channel handler; controller is the controller, views its platform views by id. */
    public static class Views {
        public final Object controller;
        public final HashMap<Integer, View> views = new HashMap<>();
        private long textures;

        public Views(Object controller) {
            this.controller = controller;
        }

        public void createForPlatformViewLayer(ViewCreationRequest request) {
            views.put(request.viewId, new View(request));
        }

        public long createForTextureLayer(ViewCreationRequest request) {
            View view = new View(request);
            views.put(request.viewId, view);
            return view.texture = textures++;
        }

        public void offset(int viewId, double top, double left) {
            View view = views.get(viewId);
            view.top = top;
            view.left = left;
        }

        public void setDirection(int viewId, int direction) {
            views.get(viewId).direction = direction;
        }

        /** A touch focuses the view. */
        public void onTouch(TouchEvent event) {
            views.get(event.viewId).focused = true;
        }

        public void clearFocus(int viewId) {
            views.get(viewId).focused = false;
        }

        public void detachView(int viewId) {
            views.get(viewId).attached = false;
        }

        /**
         * callback is never called here, whereas the engine's resize answers it with the new
         * buffer size.
         */
        public void resize(ResizeRequest request, Support callback) {
            View view = views.get(request.viewId);
            view.width = request.width;
            view.height = request.height;
        }
    }
}
