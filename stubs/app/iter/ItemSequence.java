// Stand-in for the Kotlin standard library's Sequence (an iterable computed on demand).
package app.iter;

import java.util.Iterator;

public interface ItemSequence {
    Iterator iterator();
}
