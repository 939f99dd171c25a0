// Stand-in for the collections library's immutable collection.
package app.collect;

import java.util.AbstractList;

public abstract class StaticCollection extends AbstractList<Object> {
}
