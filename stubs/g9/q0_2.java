// Stand-in for Guava's ImmutableSet (the element set of a multiset).
package g9;

import java.util.LinkedHashSet;

public final class q0_2 extends LinkedHashSet<Object> {
}
