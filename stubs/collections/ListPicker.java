// Stands in for a collections helper: the element the given number of places from the end.
package collections;

import java.util.List;

public final class ListPicker {
    public static Object pick(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }
}
