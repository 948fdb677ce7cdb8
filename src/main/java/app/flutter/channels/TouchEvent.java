package app.flutter.channels;

/** A pointer event for one platform view; action is a MotionEvent action. */
public final class TouchEvent {
    public final int viewId;
    public final int action;

    public TouchEvent(int viewId, int action) {
        this.viewId = viewId;
        this.action = action;
    }
}
