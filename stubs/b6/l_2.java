// Stand-in for an obfuscated kotlin.collections helper: collectionSizeOrDefault(iterable, 10).
package b6;

public final class l_2 {
    public static int k0(Iterable<?> it) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(it, 10);
    }
}
