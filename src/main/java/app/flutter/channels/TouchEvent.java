/*
 * Carries only the target view's id, as ViewsHandler.onTouch receives it.
 */
package app.flutter.channels;

/** A pointer event for one platform view. */
public final class TouchEvent {
    public final int viewId;

    public TouchEvent(int viewId) {
        this.viewId = viewId;
    }
}
