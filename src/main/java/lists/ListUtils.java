package lists;

import java.util.List;

/**
 * The element the given number of places from the end of a list (1 is the last).
 */
public final class ListUtils {
    public static Object fromEnd(int position, List list) {
        return list.get(list.size() - position);
    }
}
