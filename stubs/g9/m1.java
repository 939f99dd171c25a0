// Stand-in for Guava's Multiset.
package g9;

import java.util.Collection;
import java.util.Set;

public interface m1 extends Collection<Object> {
    Set<Object> o();
}
