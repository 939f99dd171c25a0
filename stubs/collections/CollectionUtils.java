// Stands in for a collections helper: the last element of a list.
package collections;

public final class CollectionUtils {
    public static Object getElement(MessageValidator list) {
        return list.get(list.size() - 1);
    }
}
