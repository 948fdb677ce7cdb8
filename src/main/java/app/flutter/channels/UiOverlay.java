/*
 * Maps the top and bottom system overlays to the strings the framework sends.
 */
package app.flutter.channels;

public enum UiOverlay {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

    public final String encoded;

    UiOverlay(String encoded) {
        this.encoded = encoded;
    }
}
