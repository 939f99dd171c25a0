// Stand-in for the collections library's list multimap (map of lists with a total size and a cached key set).
package app.grouping;

import java.io.Serializable;

public class CountedGroupedListStore implements Serializable {
    public final GroupMap backingMap = new GroupMap();
    public int totalSize;
    public GroupKeySet keySetCache;
}
