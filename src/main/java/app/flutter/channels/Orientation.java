/*
 * Each constant keeps the exact string the framework sends, so "DeviceOrientation.landscapeLeft"
 * matches LANDSCAPE_LEFT.
 */
package app.flutter.channels;

public enum Orientation {
    PORTRAIT_UP("DeviceOrientation.portraitUp"),
    PORTRAIT_DOWN("DeviceOrientation.portraitDown"),
    LANDSCAPE_LEFT("DeviceOrientation.landscapeLeft"),
    LANDSCAPE_RIGHT("DeviceOrientation.landscapeRight");

    public final String encoded;

    Orientation(String encoded) {
        this.encoded = encoded;
    }
}
