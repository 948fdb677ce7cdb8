// Stand-in for an obfuscated kotlin.jvm.internal.Ref.ObjectRef: a mutable reference captured by lambdas.
package n6;

public final class l_2 {
    public Object e;
}
