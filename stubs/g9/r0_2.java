// Stand-in for Guava's ImmutableMultiset.
package g9;

import java.util.AbstractCollection;
import java.util.Set;

public abstract class r0_2 extends AbstractCollection<Object> {
    public abstract Set p();
}
