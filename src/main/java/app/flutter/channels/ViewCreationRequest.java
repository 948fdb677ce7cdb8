/*
 * What the three ViewsHandler create methods need: the view's id, registered type name, size and
 * layout direction.
 */
package app.flutter.channels;

public final class ViewCreationRequest {
    public final int viewId;
    public final String viewType;
    public final double width;
    public final double height;
    public final int direction;

    public ViewCreationRequest(int viewId, String viewType, double width, double height, int direction) {
        this.viewId = viewId;
        this.viewType = viewType;
        this.width = width;
        this.height = height;
        this.direction = direction;
    }
}
