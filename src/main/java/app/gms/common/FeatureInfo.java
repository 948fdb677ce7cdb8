/*
 * An immutable name and version pair; LocationClient.availableFeatures returns an array of these.
 */
package app.gms.common;

/** A named, versioned feature the connected service offers. */
public final class FeatureInfo {
    public final String name;
    private final long version;

    public FeatureInfo(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public long getVersion() {
        return version;
    }
}
