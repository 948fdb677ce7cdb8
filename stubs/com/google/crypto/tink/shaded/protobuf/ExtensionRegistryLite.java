// Stand-in for protobuf-lite's ExtensionRegistryLite (shaded in tink-android).
package com.google.crypto.tink.shaded.protobuf;

/**
 * Only wraps protobuf-java's empty registry, without add methods.
 */
public final class ExtensionRegistryLite {
    private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();
    public final com.google.protobuf.ExtensionRegistryLite value = com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();

    public static ExtensionRegistryLite getEmptyRegistry() {
        return EMPTY;
    }
}
