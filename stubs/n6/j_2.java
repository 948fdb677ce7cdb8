// Stand-in for an obfuscated kotlin.jvm.internal.Ref.BooleanRef: a mutable boolean captured by lambdas.
package n6;

public final class j_2 {
    public boolean e;
}
