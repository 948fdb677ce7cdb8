/*
 * Each method acts on one view named by an id, given directly or inside a request, except
 * syncToNativeHierarchy and isSurfaceControlEnabled, which take no id. The three create methods
 * share ViewCreationRequest, but only the texture-layer one returns a value, and resize also takes
 * a Support callback.
 */
package app.flutter.channels;

import app.json.internal.Support;

/**
 * Serves the platform-views channel: creates, moves, resizes, touches and disposes platform views
 * by id.
 */
public interface ViewsHandler {
    void createForPlatformViewLayer(ViewCreationRequest request);

    /** Returns the id of the texture the view renders into. */
    long createForTextureLayer(ViewCreationRequest request);

    void createHybridView(ViewCreationRequest request);

    void dispose(int viewId);

    void resize(ResizeRequest request, Support callback);

    void offset(int viewId, double top, double left);

    void onTouch(TouchEvent event);

    void setDirection(int viewId, int direction);

    void clearFocus(int viewId);

    void detachView(int viewId);

    void syncToNativeHierarchy(boolean enabled);

    boolean isSurfaceControlEnabled();
}
