// Stand-in for the collections library's backing map of a list multimap.
package app.grouping;

import java.util.HashMap;

public final class GroupMap extends HashMap {
}
