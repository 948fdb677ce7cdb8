// Stand-in for an obfuscated kotlin.collections.EmptySet holder.
package b6;

import java.util.Set;

public final class u_2 {
    public static final Set e = kotlin.collections.SetsKt.emptySet();
}
