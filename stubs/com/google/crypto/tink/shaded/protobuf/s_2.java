// Stand-in for protobuf-lite's ExtensionRegistryLite (shaded in tink-android): a() is the empty registry.
package com.google.crypto.tink.shaded.protobuf;

public final class s_2 {
    private static final s_2 EMPTY = new s_2();
    public final com.google.protobuf.ExtensionRegistryLite value = com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();

    public static s_2 a() {
        return EMPTY;
    }
}
