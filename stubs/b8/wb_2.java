// Stand-in for Guava's Preconditions.checkElementIndex.
package b8;

public final class wb_2 {
    public static int j(int index, int size) {
        // Unlike Guava, a negative size goes unchecked and a negative index gets this same
        // message.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size + ")");
        }
        return index;
    }
}
