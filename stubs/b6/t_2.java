// Stand-in for an obfuscated kotlin.collections.EmptyMap holder.
package b6;

import java.util.Map;

public final class t_2 {
    public static final Map e = kotlin.collections.MapsKt.emptyMap();
}
