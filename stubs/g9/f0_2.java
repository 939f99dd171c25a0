// Stand-in for Guava's ImmutableList.Builder.
package g9;

import java.util.ArrayList;

public final class f0_2 {
    final ArrayList<Object> items = new ArrayList<>();

    public s1_2 f() {
        return items.isEmpty() ? s1_2.e : new s1_2(items.toArray());
    }
}
