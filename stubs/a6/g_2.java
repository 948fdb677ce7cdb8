// Stand-in for an obfuscated kotlin.Pair: e is the first value, f the second.
package a6;

public final class g_2 {
    public final Object e;
    public final Object f;

    public g_2(Object e, Object f) {
        this.e = e;
        this.f = f;
    }
}
